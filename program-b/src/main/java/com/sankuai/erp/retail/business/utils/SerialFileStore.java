/*
 * Saves Serializable objects as "<fileName>.serial" files under a subdirectory of the app's
 * internal files directory, using the external storage root when no application is available.
 * saveObject, loadObject and deleteObject each build the same path from getStorageDir plus the dir
 * argument, so an object saved under a dir and name pair is read back and removed with that same
 * pair. ObjectSerializer produces and parses the bytes. Saving logs and swallows any Throwable,
 * while loading catches only IOException and returns null for it.
 */
package com.sankuai.erp.retail.business.utils;

import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.IoUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.ObjectSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public final class SerialFileStore {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Logging tag set in the static initializer; it stays null when PatchProxy takes over that
     * initializer.
     */
    public static final String TAG;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "45bb0f2564a33af4b76ef6921afcbcba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "45bb0f2564a33af4b76ef6921afcbcba", new Class[0], Void.TYPE);
            TAG = null;
        } else {
            TAG = SerialFileStore.class.getSimpleName();
        }
    }

    public SerialFileStore() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fc3aa61fe835e31766e3ea8a0840eaf2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fc3aa61fe835e31766e3ea8a0840eaf2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Uses the application's internal files directory, and falls back to the external storage root
     * only when AppUtils.getApplication returns null.
     */
    private static String getStorageDir() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "a612b889553b590aa95f5f95fd009240", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "a612b889553b590aa95f5f95fd009240", new Class[0], String.class);
        } else if (AppUtils.getApplication() != null) {
            return AppUtils.getApplication().getFilesDir().getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    public static void saveObject(String dir, String fileName, Serializable object) {
        if (PatchProxy.isSupport(new Object[]{dir, fileName, object}, null, changeRedirect, true, "188a1718a6a8cb20db7a31321b84d3f1", 4611686018427387904L, new Class[]{String.class, String.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dir, fileName, object}, null, changeRedirect, true, "188a1718a6a8cb20db7a31321b84d3f1", new Class[]{String.class, String.class, Serializable.class}, Void.TYPE);
            return;
        }
        String basePath = getStorageDir();
        // A separator is appended only when the base lacks one, so base "/files" plus dir "orders"
        // gives "/files/orders" and never a doubled separator.
        String basePathSuffix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

        File dirFile = new File(basePathSuffix + dir);
        // The result of mkdirs is not checked; if the directory can't be made, the failure shows
        // up when the file is created or opened and is then logged below.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }

        File targetFile = new File(dirFile, fileName + ".serial");
        // Any earlier file with the same name is deleted before a fresh one is created for the new
        // content.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        FileOutputStream fos = null;
        try {
            targetFile.createNewFile();
            //将对象序列化到targetFile文件中
            fos = new FileOutputStream(targetFile);
            // The whole serialized byte array is written in one call, and the stream is closed in
            // finally whether or not the write succeeds.
            fos.write(ObjectSerializer.serialize(object));
        } catch (Throwable e) {
            // Every Throwable is logged and swallowed, so the caller gets no signal that saving
            // failed.
            e.printStackTrace();
            LogUtils.logError(TAG, e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    public static Object loadObject(String dir, String fileName) {
        if (PatchProxy.isSupport(new Object[]{dir, fileName}, null, changeRedirect, true, "de2cecd8cd58f774a9de0510773a8a78", 4611686018427387904L, new Class[]{String.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{dir, fileName}, null, changeRedirect, true, "de2cecd8cd58f774a9de0510773a8a78", new Class[]{String.class, String.class}, Object.class);
        }
        String basePath = getStorageDir();
        String basePathSuffix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

        File dirFile = new File(basePathSuffix + dir);
        // A missing directory means nothing was saved under it, so null is returned without
        // opening any file.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return null;
        }
        File file = new File(dirFile, fileName + ".serial");

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it is
            // caught below and the method returns null.
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream();
            // The whole file is buffered in memory before it is deserialized.
            IoUtils.copy(fis, baos);
            return ObjectSerializer.deserialize(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.logError(TAG, e);
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(fis);
        }
        return null;
    }

    public static void deleteObject(String dir, String fileName) {
        if (PatchProxy.isSupport(new Object[]{dir, fileName}, null, changeRedirect, true, "4a921a8b877183dc905be8fc5f84152b", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dir, fileName}, null, changeRedirect, true, "4a921a8b877183dc905be8fc5f84152b", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        String basePath = getStorageDir();
        String basePathSuffix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

        File dirFile = new File(basePathSuffix + dir);
        // When the directory is absent there is nothing to delete. The directory itself is never
        // removed, even after its last file is deleted.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        File file = new File(dirFile, fileName + ".serial");
        if (file.exists()) {
            file.delete();
        }
    }
}
