/*
 * Turns a file or content Uri into a filesystem path, returning null whenever no route applies or
 * a lookup finds nothing. getPath chooses by scheme and SDK level. File Uris give their path
 * directly, and content Uris before KitKat query the media DATA column. On KitKat and later,
 * document Uris are sent by provider authority to the external-storage, downloads or media
 * handlers. Those handlers split the document id at ':' and either build a path or call
 * getDataColumn. Volumes other than the primary one are found by matching a StorageVolume's UUID,
 * looked up through reflection.
 */
package com.sankuai.erp.base.platform.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Uri转换路径
 */
public final class UriPathResolver {
    /**
     * Passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取指定 Uuid 的路径
     */
    private static String getStoragePathByUuid(Context context, String Uuid) {
        if (PatchProxy.isSupport(new Object[]{context, Uuid}, null, changeQuickRedirect, true, "7953b302acccfd09bee321d55ca30b41", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, Uuid}, null, changeQuickRedirect, true, "7953b302acccfd09bee321d55ca30b41", new Class[]{Context.class, String.class}, String.class);
        }
        // Without a StorageManager, no volume can be matched, so the result is null.
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (null == storageManager) {
            return null;
        }
        try {
            // The volume list and the accessors for path and UUID are looked up by name at run
            // time. Any lookup or invoke failure is caught below, printed, and ends in null.
            @SuppressWarnings("rawtypes")
            Class storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList =
                    storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method getUuid = storageVolumeClazz.getMethod("getUuid");
            Object result = getVolumeList.invoke(storageManager);
            // The volume list comes back as a plain Object, so it is read through
            // java.lang.reflect.Array.
            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuid = (String) getUuid.invoke(storageVolumeElement);
                String path = (String) getPath.invoke(storageVolumeElement);
                // The first volume whose UUID matches wins. A volume with a null UUID never
                // matches, because the comparison starts from the requested id.
                if (Uuid.equals(uuid)) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据 URI 解析出路径
     *
     * @return 路径
     */
    @SuppressLint("ObsoleteSdkInt")
    public static String getPath(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "200010a325ad69383e09f0de81455b0a", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "200010a325ad69383e09f0de81455b0a", new Class[]{Context.class, Uri.class}, String.class);
        }
        String filePath = null;
        // A null scheme matches none of the branches, so the method returns null.
        if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        } else if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Cursor cursor = null;
            try {
                // Only the media DATA column is requested. A null cursor or an empty result leaves
                // filePath null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                // The cursor is closed even if the query or the read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                filePath = getExternalDocumentPath(context, uri);
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                if (id.startsWith("raw:")) {
                    // For example, "raw:/storage/emulated/0/Download/a.pdf" becomes
                    // "/storage/emulated/0/Download/a.pdf". replace removes every occurrence of
                    // "raw:", not only the prefix.
                    filePath = (id.replace("raw:", ""));
                } else {
                    // Otherwise the id must be a plain number. Anything else leaves the path null.
                    try {
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                        filePath = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        filePath = null;
                    }
                }
            } else if (isMediaDocument(uri)) {
                filePath = getMediaDocumentPath(context, uri);
            }
        }
        return filePath;
    }

    private static String getMediaDocumentPath(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "0d8f02d8a458be998890c6093bebd853", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "0d8f02d8a458be998890c6093bebd853", new Class[]{Context.class, Uri.class}, String.class);
        }
        // A document id such as "image:1234" splits into the type "image" and the row id "1234".
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(":");
        final String type = split[0];
        String filePath;
        Uri contentUri = null;
        if ("image".equals(type)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if ("video".equals(type)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        // Types other than image, video and audio resolve to no path.
        if (contentUri == null) {
            return null;
        }
        // The row id is passed as a bound argument, not spliced into the selection text.
        String selection = "_id=?";
        String[] selectionArgs = new String[]{
                split[1]
        };
        filePath = getDataColumn(context, contentUri, selection, selectionArgs);
        return filePath;
    }

    private static String getExternalDocumentPath(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "07f1cfbe5e3972322ae8f2e37dc41644", 4611686018427387904L, new Class[]{Context.class, Uri.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "07f1cfbe5e3972322ae8f2e37dc41644", new Class[]{Context.class, Uri.class}, String.class);
        }
        // The id is read as volume:relative path, for example "primary:Download/a.txt".
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(":");
        final String type = split[0];
        String filePath;
        if ("primary".equalsIgnoreCase(type)) {
            // The primary volume's path is built under the external storage directory without
            // checking that the file exists.
            filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
        } else {
            // Any other volume name, such as "ABCD-1234", is looked up as a UUID. A path is
            // returned there only if the joined file actually exists.
            String storagePath = getStoragePathByUuid(context, type);
            if (TextUtils.isEmpty(storagePath)) {
                return null;
            } else {
                File file = new File(storagePath + "/" + split[1]);
                if (file.exists()) {
                    return file.getAbsolutePath();
                } else {
                    return null;
                }
            }
        }
        return filePath;
    }

    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        if (PatchProxy.isSupport(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, "ffd6e448bb974439cad7e86e7e57e68a", 4611686018427387904L, new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri, selection, selectionArgs}, null, changeQuickRedirect, true, "ffd6e448bb974439cad7e86e7e57e68a", new Class[]{Context.class, Uri.class, String.class, String[].class}, String.class);
        }
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            // selection and selectionArgs may be null, which means every row of the Uri is
            // queried.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws if the provider lacks
                // the DATA column.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                return cursor.getString(column_index);
            }
        } finally {
            // The cursor is closed on every exit, including the early return above.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "78b5f673811dd25c3dc4b4cef97ecff8", 4611686018427387904L, new Class[]{Uri.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "78b5f673811dd25c3dc4b4cef97ecff8", new Class[]{Uri.class}, boolean.class);
        }
        // The authority must match exactly and case-sensitively. A Uri with no authority returns
        // false.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "0b7be6ef5d39dfa6f485d6905b997e9e", 4611686018427387904L, new Class[]{Uri.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "0b7be6ef5d39dfa6f485d6905b997e9e", new Class[]{Uri.class}, boolean.class);
        }
        // This is the same exact match as for external storage, here against the downloads
        // provider's authority.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "412d313247927466362f85c8a867c8c8", 4611686018427387904L, new Class[]{Uri.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "412d313247927466362f85c8a867c8c8", new Class[]{Uri.class}, boolean.class);
        }
        // This is the same exact match again, against the media provider's authority. Matching
        // Uris go to getMediaDocumentPath.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


}
