/*
 * Saves one object to a file with Java serialization and reads it back. Both directions log
 * failures and return false or null instead of throwing.
 */
package com.app.utils;

import com.app.utils.common.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用 Java 序列化把对象存成文件、再从文件读回
 */
public class SerializeUtil<T> {

    public static <T> SerializeUtil<T> newInstance() {
        return new SerializeUtil<T>();
    }

    /**
     * 写入文件，父目录不存在时先建；成功返回 true
     */
    public boolean writeDataToFile(T data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. If it fails, the FileOutputStream below throws and
        // the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(data);
            } finally {
                // The finally block closes the stream even when writeObject throws.
                out.close();
            }
            return true;
        } catch (Exception e) {
            LogUtils.i("SerializeUtil", "写入失败 " + e);
            return false;
        }
    }

    /**
     * 读出文件中的对象；文件不存在或读不出时返回 null
     */
    @SuppressWarnings("unchecked")
    public T readyDataToFile(String path) {
        File file = new File(path);
        // A missing path or a directory returns null without logging.
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fis);
                // The unchecked cast is not verified here, so a different stored type surfaces as
                // a ClassCastException in the caller.
                return (T) in.readObject();
            } finally {
                // Closing the file stream releases the file even if building the object stream or
                // reading the object fails.
                fis.close();
            }
        } catch (Exception e) {
            // Logs IO errors, unknown classes and corrupt streams alike, then returns null.
            LogUtils.i("SerializeUtil", "读取失败 " + e);
            return null;
        }
    }
}
