// Stand-in for the verification SDK. The maker's verification service can't be had: this plain
// stand-in asks the user to confirm in a dialog; confirming passes the check (the request code is
// handed back as the response), dismissing cancels it.
package com.meituan.android.yoda;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.meituan.android.yoda.retrofit.Error;

public final class YodaConfirm {
    public static final int ERROR_NO_ACTIVITY = 121000;

    private final Activity activity;
    private final YodaResponseListener listener;

    private YodaConfirm(Activity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaConfirm getInstance(Activity activity, YodaResponseListener listener) {
        return new YodaConfirm(activity, listener);
    }

    public void startConfirm(final String requestCode) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(requestCode)) {
            if (listener != null) {
                listener.onError(requestCode, new Error(ERROR_NO_ACTIVITY, "verification cannot be shown"));
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setMessage("请确认是本人操作")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onYodaResponse(requestCode, requestCode);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(requestCode);
                        }
                    }
                })
                .show();
    }
}
