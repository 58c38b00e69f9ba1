/*
 * Reports the result of sending a log file. For a message with what equal to 1, it cancels the
 * activity's waitingDialog, then toasts the success string when msg.obj is null and msg.obj's text
 * otherwise. It ignores every other what value.
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

class SendResultHandler extends Handler {
    final ManualSyncLogManageActivity activity;

    SendResultHandler(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.waitingDialog.cancel();
            if (msg.obj == null) {
                ToastUtil.showToastRes(activity.getApplicationContext(), R.string.pos_backup_send_suc);
            } else {

                ToastUtil.showToast(activity.getApplicationContext(), msg.obj + "");
            }
        }
    }
}
