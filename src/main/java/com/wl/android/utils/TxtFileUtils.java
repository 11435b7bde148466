/*
 * Whole-file text helpers that swallow every failure: reads return an empty string, and writes and
 * copies return nothing to check.
 */
package com.wl.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文本文件读写。出错时不抛异常。
 */
public class TxtFileUtils {

    /**
     * 以 UTF-8 读出整个文件；文件不存在或读取失败时返回空串。
     */
    public static String ReadTxtFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // All bytes are decoded together at the end, so a multi-byte character split across
            // two buffers still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 以 UTF-8 写入整个文件（覆盖原有内容），没有的上级目录先建好；出错时不抛异常。
     */
    public static void WriteTxtFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare file name has no parent, so no directory is created.
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Null content throws inside the try and is swallowed, leaving an empty file behind.
            out.write(content.getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
    }

    /**
     * 复制文件；目标已存在且 overwrite 为 false 时不复制。出错时不抛异常。
     */
    public static void copyFile(String from, String to, boolean overwrite) {
        File target = new File(to);
        if (target.exists() && !overwrite) {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The source opens first, so if it is missing the target is not opened and keeps its
        // contents; opening the target empties it before copying.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception ignored) {
        }
    }
}
