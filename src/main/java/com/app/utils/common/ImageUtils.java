/*
 * Writes a bitmap to a file path as JPEG at the given quality, creating any missing parent folders
 * first; a null bitmap writes nothing and returns without error.
 */
package com.app.utils.common;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 把图片按 JPEG 质量 quality (0-100) 存到 filePath，目录不存在时先建目录
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality) throws IOException {
        if (bitmap == null) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A bare file name has no parent, so no folder is made; if the folder is still missing,
        // the FileOutputStream below throws FileNotFoundException, an IOException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // or flush throws.
            out.close();
        }
    }
}
