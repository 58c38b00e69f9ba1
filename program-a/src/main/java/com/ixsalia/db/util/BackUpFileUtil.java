package com.ixsalia.db.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers of the backup screens: opening permissions, listing backup files, and turning a
 * picked document's Uri into a file path.
 */
public class BackUpFileUtil {

    /**
     * Sets the permission bits of a path (for example "777") with the chmod command; failures are
     * only printed.
     */
    public static void chmod(String permission, String path) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", permission, path}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the permissions of a directory and everything beneath it.
     */
    public static void setFilePermission(String permission, String path) {
        try {
            Runtime.getRuntime().exec(new String[]{"chmod", "-R", permission, path}).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the paths of all files in a directory tree (or the file itself) to the list.
     */
    public static void collectPaths(File file, List<String> paths) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectPaths(child, paths);
                }
            }
        } else {
            paths.add(file.getPath());
        }
    }

    /**
     * The names of the files in a directory that end with the extension (without its dot), sorted;
     * null when the directory cannot be read.
     */
    @Nullable
    public static String[] listBackupFiles(String path, String extension) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
                names.add(file.getName());
            }
        }
        String[] result = names.toArray(new String[0]);
        Arrays.sort(result);
        return result;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * The _data column (the file path) of the row a content Uri points at; null when there is none.
     */
    @Nullable
    public static String getDataColumn(@Nullable Context context, @Nullable Uri uri, @Nullable String selection,
                                       @Nullable String[] selectionArgs) {
        if (context == null || uri == null) {
            return null;
        }
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
