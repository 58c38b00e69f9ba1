/*
 * Launches the system activities for choosing, photographing and cropping images, and converts
 * between the Intents, Uris and Files they exchange. Callers start a request with openGetContent,
 * openPicker, openCamera or cropImage and read the answer in their own onActivityResult under the
 * same requestCode. createImageFile supplies a target file for openCamera, and getUriForFile turns
 * files into Uris that can be handed to other apps. Every method first asks PatchProxy, through
 * the shared redirect field, whether a replacement is registered, and if so runs that instead of
 * its own body.
 */
package com.sankuai.erp.base.platform.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImagePicker {
    /**
     * Passed to every PatchProxy check below; what PatchProxy.isSupport reports for it decides
     * whether each method runs its own body or the dispatched one.
     */
    public static ChangeQuickRedirect redirect;

    public static void openGetContent(Activity activity, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, null, redirect, true, "58bb943ac03a863da610bca30b439704", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, null, redirect, true, "58bb943ac03a863da610bca30b439704", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // ACTION_GET_CONTENT lets any app that serves image content answer, so the returned Uri
        // need not point into MediaStore.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static File getFileFromIntent(Intent intent, Context context) {
        if (PatchProxy.isSupport(new Object[]{intent, context}, null, redirect, true, "e48645721a82095bee1223d259fc8e32", 4611686018427387904L, new Class[]{Intent.class, Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{intent, context}, null, redirect, true, "e48645721a82095bee1223d259fc8e32", new Class[]{Intent.class, Context.class}, File.class);
        }
        // A result with no Uri, or one that UriPathResolver cannot map to a filesystem path,
        // yields null; the returned File is not checked for existence.
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        String path = UriPathResolver.getPath(context, uri);
        if (path == null) {
            return null;
        }
        return new File(path);
    }

    public static void openPicker(Activity activity, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode)}, null, redirect, true, "a262ceafa2eb97c0803a80ca2a986ec1", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode)}, null, redirect, true, "a262ceafa2eb97c0803a80ca2a986ec1", new Class[]{Activity.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // ACTION_PICK on the external images collection limits the choice to images already
        // indexed by MediaStore.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCamera(Activity activity, File photoFile, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, photoFile, new Integer(requestCode)}, null, redirect, true, "8e8d46d1794d76ce0b25f08887a7fd46", 4611686018427387904L, new Class[]{Activity.class, File.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, photoFile, new Integer(requestCode)}, null, redirect, true, "8e8d46d1794d76ce0b25f08887a7fd46", new Class[]{Activity.class, File.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N, getUriForFile returns a FileProvider content Uri, and the camera app can
        // only write into it when read and write grants are added; older versions pass a plain
        // file Uri and need no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The camera writes the full image into photoFile rather than returning it, so the caller
        // must keep photoFile (for example one from createImageFile) to read once the result
        // arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, photoFile));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(Activity activity, int requestCode, Uri source, Uri destination, int length, int height) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), source, destination, new Integer(length), new Integer(height)}, null, redirect, true, "e785e28226d2fdf36c7d55b738959692", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Uri.class, Uri.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), source, destination, new Integer(length), new Integer(height)}, null, redirect, true, "e785e28226d2fdf36c7d55b738959692", new Class[]{Activity.class, Integer.TYPE, Uri.class, Uri.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Defaults writingPermission to true, so on Android N and later the crop app is always
            // granted read and write access to both Uris.
            cropImage(activity, requestCode, source, destination, length, height, true);
        }
    }

    public static void cropImage(Activity activity, int requestCode, Uri source, Uri destination, int length, int height, boolean writingPermission) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), source, destination, new Integer(length), new Integer(height), new Byte(writingPermission ? (byte) 1 : (byte) 0)}, null, redirect, true, "392d110f3305e70afe398260f9f3b971", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Uri.class, Uri.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), source, destination, new Integer(length), new Integer(height), new Byte(writingPermission ? (byte) 1 : (byte) 0)}, null, redirect, true, "392d110f3305e70afe398260f9f3b971", new Class[]{Activity.class, Integer.TYPE, Uri.class, Uri.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Grants are added only when the platform is N or later and writingPermission is true;
        // with false, the crop app gets no temporary access to content Uris passed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && writingPermission) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(source, "image/*");
        // Aspect and output size both take length and height, so the crop box keeps the output's
        // ratio: length 300 and height 200 ask for a 3:2 box scaled to a 300x200 image.
        intent.putExtra("aspectX", length);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", length);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        // return-data false together with EXTRA_OUTPUT asks for the cropped JPEG to be written to
        // destination instead of being sent back as a Bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Wrapping the intent in a chooser titled '裁剪图片' (crop image) lets the user pick among the
        // apps that answer this crop action.
        activity.startActivityForResult(Intent.createChooser(intent, "裁剪图片"), requestCode);
    }

    public static File createImageFile(Context context) throws IOException {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, "74a2f493d0cd1a50d72a652a67aa70f8", 4611686018427387904L, new Class[]{Context.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, "74a2f493d0cd1a50d72a652a67aa70f8", new Class[]{Context.class}, File.class);
        }
        // The name is 'JPEG_' plus a 15-character local-time stamp and '_', and createTempFile
        // appends a generated number before '.jpg', so two calls within the same second still get
        // distinct files. The file is created empty on disk; if getExternalFilesDir returns null,
        // createTempFile falls back to the default temporary directory, and it throws IOException
        // when the file cannot be made.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }


    public static Uri getUriForFile(Context context, File file) {
        if (PatchProxy.isSupport(new Object[]{context, file}, null, redirect, true, "16513a37736ee5cc93bb0fdb92c925d6", 4611686018427387904L, new Class[]{Context.class, File.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{context, file}, null, redirect, true, "16513a37736ee5cc93bb0fdb92c925d6", new Class[]{Context.class, File.class}, Uri.class);
        }
        // On N and later, handing a file Uri to another app fails, so a FileProvider Uri is built
        // instead; its authority is the package name followed directly by the fixed suffix, and it
        // must match a provider the app declares, or FileProvider throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AppUtils.getPackageName() + "android.upgrade.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getPathFromUri(Intent data, Context context) {
        if (PatchProxy.isSupport(new Object[]{data, context}, null, redirect, true, "2a007a96310bdbf0e89ba30df6a4da60", 4611686018427387904L, new Class[]{Intent.class, Context.class}, Uri.class)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{data, context}, null, redirect, true, "2a007a96310bdbf0e89ba30df6a4da60", new Class[]{Intent.class, Context.class}, Uri.class);
        }
        // Despite its name this returns a Uri: it looks up the picked image's filesystem path,
        // then re-wraps that path through getUriForFile.
        if (data == null || data.getData() == null) {
            return null;
        }
        String path = null;
        final Uri uri = data.getData();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualImageCursor = null;
        try {
            // Only the DATA column is requested; a provider that lacks it gives column index -1,
            // and an empty cursor fails moveToFirst, and either case leaves path null.
            actualImageCursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (null != actualImageCursor) {
                int actual_image_column_index = actualImageCursor.getColumnIndex(proj[0]);
                if (actualImageCursor.moveToFirst() && actual_image_column_index >= 0) {
                    path = actualImageCursor.getString(actual_image_column_index);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when the query or a read throws.
            if (null != actualImageCursor) {
                actualImageCursor.close();
            }
        }
        if (null == path && TextUtils.equals(uri.getScheme(), "file")) {
            path = uri.getPath();
        }
        return path != null ? getUriForFile(context, new File(path)) : null;
    }
}
