/*
 * Main-thread side of a restore, fed by LoadConfirmCallback and LoadFileThread through
 * progressBarHandler. "start" opens a cancelable progress dialog kept in backupPb. "success"
 * records the load success in preferences, shows a toast, closes the dialog and reruns initData.
 * Any other object is shown as the error toast text and also closes the dialog.
 */
package com.ixsalia.backup;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.toast.ToastUtils;

class LoadProgressHandler extends Handler {
    final BackUpRootActivity owner;

    LoadProgressHandler(BackUpRootActivity activity) {
        super();
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.obj.equals("start")){
            owner.backupPb = ProgressDialog.show(owner, owner.getString(R.string.backup_menu_pb_title), owner.getString(R.string.backup_load_file_message));
            owner.backupPb.setCancelable(true);
        }
        else if(msg.obj.equals("success")){
            IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(owner);
            mIxsaliaPreferenceManager.setLoadSuccess(true);
            mIxsaliaPreferenceManager.close();

            ToastUtils.INSTANCE.showToast(owner, owner.getString(R.string.backup_load_file_success));

            // Errors from dismiss are swallowed here so that initData still runs.
            if (owner.backupPb != null) {
                try {
                    owner.backupPb.dismiss();
                    owner.backupPb = null;
                } catch (Exception e) {
                }
            }
            owner.initData();
        }else{
            // The failure payload is cast to String, so senders must pass text.
            ToastUtils.INSTANCE.showToast(owner, (String) msg.obj);
            if (owner.backupPb != null) {
                owner.backupPb.dismiss();
                owner.backupPb = null;
            }
        }
    }
}
