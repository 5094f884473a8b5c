/*
 * Empties a cache path. A file is deleted; for a directory, its whole tree is removed depth-first,
 * but the directory itself is kept.
 */
package com.app.utils.common;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

    /**
     * 删除指定路径：是文件就删文件，是目录就删掉目录下的所有内容（目录本身保留）
     */
    public static void cleanCustomCache(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAll(child);
                }
            }
        } else {
            // A path that does not exist reaches this branch too, and delete simply returns false.
            file.delete();
        }
    }

    private static void deleteAll(File file) {
        // listFiles is null for plain files, which ends the recursion. Children go first because a
        // non-empty directory cannot be deleted. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
