/*
 * Listens for the "PLATFORM_FEE_SUCCESS" broadcast and acts only when its "type" extra is "eleme".
 * It then shows a purchase toast, closes the payment dialog if one is open, and reloads the
 * presenter data.
 */
package com.ixsalia.eleme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.util.toast.ToastUtils;

/**
 * Receiver for platform fee success broadcast
 */
final class PlatformFeeReceiver extends BroadcastReceiver {
    private final ElemeActivity activity;

    PlatformFeeReceiver(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("PLATFORM_FEE_SUCCESS")) {
            String platformFlag = intent.getStringExtra("type");
            if (platformFlag.equals("eleme")) {
                ToastUtils.INSTANCE.showStringRes(R.string.successful_purchase);
                // The dialog fragment may never have been created, so it is closed only when the
                // field is set.
                if (activity.thirdPlatformPayDialogFragment != null) {
                    activity.thirdPlatformPayDialogFragment.dismiss();
                }
                if (platformFlag.equals("eleme")) {
                    activity.presenter.init();
                }
            }
        }
    }
}
