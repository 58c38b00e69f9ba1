/*
 * Window launcher that checks the stored permission flag before starting the target activity.
 * Without permission it shows a no-permission toast and blocks the launch. With permission the
 * superclass decides.
 */
package com.ixsalia.main;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.setting.WindowLauncher;
import com.ixsalia.util.ToastUtil;

// permission checked launcher
class PermissionCheckedLauncher extends WindowLauncher {

    final PayQrDialog payQrDialog;

    PermissionCheckedLauncher(PayQrDialog payQrDialog, Activity activity, Class activityClass) {
        super(activity, activityClass);
        this.payQrDialog = payQrDialog;
    }

    @Override
    protected boolean shouldBlock(Intent intent) {
        if (RootApplication.getIxsaliaPreferenceManager().hasPermission()) {
            return super.shouldBlock(intent);
        } else {
            ToastUtil.showToast(R.string.pos_no_permission);
            // Returning true blocks the intent, so no window opens.
            return true;
        }
    }
}
