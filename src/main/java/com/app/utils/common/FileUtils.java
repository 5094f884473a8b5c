/*
 * Static file helpers for creating directories under external storage, deleting and copying files,
 * taking the file name from a path, and measuring cache size.
 */
package com.app.utils.common;

import android.content.Context;
import android.os.Environment;

import com.app.ThisAppApplication;
import com.app.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 建目录；不在外部存储下的路径按外部存储下的相对路径处理。目录已有或建成时返回 true
     */
    public static boolean createDirectory(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A path outside external storage is taken as relative to it: "Pictures/app" becomes the
        // storage root plus "/Pictures/app".
        File dir = path.startsWith(root) ? new File(path) : new File(root, path);
        // An existing directory returns true before mkdirs is tried, since mkdirs reports false
        // when there is nothing to create.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 删除一个文件
     */
    public static boolean deleteFile(String path) {
        if (StringUtil.isEmptyString(path)) {
            return false;
        }
        File file = new File(path);
        // Directories and missing files give false.
        return file.isFile() && file.delete();
    }

    /**
     * 按路径删除文件，路径为空时什么也不做
     */
    public static void deleteFileWithPath(String path) {
        // The boolean result of deleteFile is dropped.
        deleteFile(path);
    }

    /**
     * 路径或网址最后一个 / 之后的文件名
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Without a slash, lastIndexOf gives -1 and the whole string is returned. A trailing slash
        // gives "". Query strings stay attached: "a/b.jpg?x=1" gives "b.jpg?x=1".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The finally block still runs after this return, so both streams are closed before
            // the caller sees true.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Each stream is closed on its own; either may still be null if opening failed.
            close(in);
            close(out);
        }
    }

    /**
     * 缓存大小（应用外部文件目录加图片缓存目录），如 "0B"、"12.50KB"、"1.20MB"
     */
    public static String getCacheSize(Context context) {
        // getExternalFilesDir may return null when storage is unavailable; getSize treats null as
        // 0.
        long size = getSize(context.getExternalFilesDir(null));
        try {
            // Any exception while reading the image cache directory leaves it out of the total.
            size += getSize(ThisAppApplication.getImageDisCacheFile());
        } catch (Exception e) {
            // 图片缓存还没建好时不计
        }
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US fixes the decimal point regardless of device language. 12800 bytes gives
            // "12.50KB".
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    private static long getSize(File file) {
        // null and paths that do not exist count as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Accepts null and ignores errors on close, so cleanup in a finally block never throws.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }
}
