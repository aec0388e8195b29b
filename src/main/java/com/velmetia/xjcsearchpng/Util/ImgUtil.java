/*
 * Writes a bitmap to a PNG file and returns the file's path.
 */
package com.velmetia.xjcsearchpng.Util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * 保存图片为PNG，返回文件路径
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) throws IOException {
        // Try-with-resources closes the stream even when compress or flush fails; the IOException
        // then reaches the caller and no path is returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
        return file.getAbsolutePath();
    }
}
