/*
 * Writes a bitmap as a JPEG file in the app cache directory and returns the absolute path of that
 * file.
 */
package com.norrilia.app.xlyz.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 把图片存为 JPEG 到应用缓存目录，返回文件路径；写入失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // The file is named after the current millisecond, so two saves in the same millisecond
        // write to the same file.
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the JPEG scale of 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
