/*
 * Loads the cata_android native library when the class is initialised and exposes its native entry
 * points. startCata does nothing once isStarted reports true. Otherwise it requests
 * external-storage read and write permissions with request code 1, then calls start on a new a_2
 * built from the activity.
 */
package com.lorviria.cataandroid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

public class CataAndroid {
    static final String TAG = CataAndroid.class.getSimpleName();

    static {
        System.loadLibrary("cata_android");
    }

    public static native int init(String sourcePath, String targetPath);

    public static native boolean isStarted();

    public static native void initContext(Context context);

    public static synchronized void startCata(Activity activity) {
        if (isStarted()) {
            return;
        }
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
        new a_2(activity).start();
    }
}
