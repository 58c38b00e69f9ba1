// Stand-in for the sign-in SDK's ToastHelper: shows a short toast.
package com.meituan.epassport.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
