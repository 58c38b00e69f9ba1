/*
 * Handles the reply to a request for a minimum SDK version. An empty reply, an error, or a device
 * SDK at or above the parsed number disables the automatic webview and reports success. Only a
 * device below that number loads the X5 core.
 */
package com.ixsalia.main;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.network.util.StringCallBack;

final class VersionCheckCallback implements StringCallBack {
    final X5LoadCallback callback;
    final Context context;

    VersionCheckCallback(X5LoadCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(@NonNull String version) {
        if (StringUtils.isNull(version)) {
            X5CoreLoader.disableAutoWebview();
            if (callback != null) {
                callback.loadSuccess();
            }
            return;
        }

        // Example: a reply of 24 on SDK 23 loads the core; on SDK 24 or higher it does not.
        int minVersion = StringUtils.parseInt(version);

        if (Build.VERSION.SDK_INT >= minVersion) {
            X5CoreLoader.disableAutoWebview();
            if (callback != null) {
                callback.loadSuccess();
            }
            return;
        }

        X5CoreLoader.loadX5Core(context, callback);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, @NonNull String message, @NonNull Throwable throwable) {
        // Errors take the same path as an empty reply, so the caller still receives loadSuccess.
        X5CoreLoader.disableAutoWebview();
        if (callback != null) {
            callback.loadSuccess();
        }
    }
}
