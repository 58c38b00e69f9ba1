/*
 * Shows a toast with the outcome of an account backup, taking its strings from the controller's
 * context.
 */
package com.ixsalia.cloudservice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Result of an account backup: what 1 done, anything else failed.
 */
class BackupHandler extends Handler {
    final LoginController controller;

    BackupHandler(LoginController controller) {
        // Bound to the main looper, so results sent from a worker thread are shown on the UI
        // thread.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value shows the failure toast, not just one particular failure code.
        if (msg.what == 1) {
            ToastUtils.INSTANCE.showToast(controller.mContext, controller.mContext.getString(R.string.backup_load_file_success));
        } else {
            ToastUtils.INSTANCE.showToast(controller.mContext, controller.mContext.getString(R.string.backup_menu_list_backup_fail));
        }
    }
}
