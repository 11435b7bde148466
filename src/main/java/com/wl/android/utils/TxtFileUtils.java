package com.wl.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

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
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
