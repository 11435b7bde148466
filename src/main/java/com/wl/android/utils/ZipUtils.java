/*
 * Extracts every entry of a zip file under a target folder, creating directories as needed. The
 * first entry that would land outside that folder stops the run with an IOException; entries
 * already extracted stay on disk.
 */
package com.wl.android.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具
 */
public class ZipUtils {

    /**
     * 把 zip 的全部内容解压到 folderPath 下，保持其中的目录结构。
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File root = new File(folderPath);
        root.mkdirs();
        try (ZipFile zf = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                // Canonical paths with a trailing separator are compared, so an entry such as ../x
                // is rejected, and a sibling folder such as root2 is not taken to be inside root.
                if (!(target.getCanonicalPath() + File.separator).startsWith(root.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created even when the zip has no directory entries for them.
                target.getParentFile().mkdirs();
                // Each file is written and closed before the next entry, and an existing file at
                // that path is overwritten.
                try (InputStream in = zf.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
