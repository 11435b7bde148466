/*
 * Hashes UTF-8 text with MD5 and writes the 16 digest bytes as 32 lowercase hex digits.
 */
package com.wl.android.framework.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要：把文本变成 32 位小写十六进制的 MD5（用于密码提交和文件名）。
 */
public class IdCreater {

    public static String crypt(String text) {
        try {
            // Null text throws a NullPointerException from getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The high nibble comes first, so byte 0xA7 gives "a" then "7"; masking with 0xf
                // removes the sign extension of negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown as an unchecked exception so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
