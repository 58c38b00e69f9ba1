package com.ixsalia.pos;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * The camera permission check and the file the binding screens write their QR code image to.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** The QR code image in the app's own files folder, which needs no storage permission. */
    public static String getQrcodePath(Context context) {
        return new File(context.getFilesDir(), "qrcode.png").getAbsolutePath();
    }
}
