/*
 * Stores Java-serialized objects as one file per key under the app's files directory, with one
 * subdirectory per group. The same group and key read or delete them. The three operations lock on
 * the class, so a put and a get in one process never interleave.
 */
package com.sankuai.erp.retail.business.utils;

import com.sankuai.erp.base.platform.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地对象缓存：按分组(group)和键(key)把可序列化对象存到应用私有目录，进程重启后仍可读取
 */
public final class CacheUtils {

    private static final String CACHE_DIR = "object_cache";

    private CacheUtils() {
    }

    /**
     * Group and key are used directly as path segments, so they must be valid file names. A key
     * containing a separator nests further.
     */
    private static File fileOf(String group, String key) {
        File dir = new File(new File(AppUtils.getApplication().getFilesDir(), CACHE_DIR), group);
        return new File(dir, key);
    }

    public static synchronized void put(String group, String key, Serializable value) throws IOException {
        File file = fileOf(group, key);
        File dir = file.getParentFile();
        // On the first put this creates both the cache directory and the group directory. A
        // failure is raised as IOException before any file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // FileOutputStream truncates an existing file, so a put replaces the earlier value. The
        // stream is closed even if writeObject throws, but a partly written file can remain.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        }
    }

    /**
     * 没有缓存时返回null
     */
    public static synchronized Object get(String group, String key) throws IOException, ClassNotFoundException {
        File file = fileOf(group, key);
        // A missing file returns null, the same result as a stored null value.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    public static synchronized void remove(String group, String key) {
        File file = fileOf(group, key);
        if (file.exists()) {
            // The result of delete is ignored, so a failed removal is silent and a later get still
            // returns the old value.
            file.delete();
        }
    }
}
