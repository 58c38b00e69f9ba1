/*
 * Reacts to backup-loading progress for ManualSyncLogManageActivity, choosing its action from the
 * string in msg.obj. "start" opens a cancelable progress dialog and keeps it in the activity's
 * backupPb field. "success" marks the backup as loaded in preferences, toasts, dismisses and
 * clears that dialog, then reloads the list through initData. Any other value is shown as an error
 * toast and the dialog is dismissed.
 */
package com.ixsalia.setting.manualsynclog;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.toast.ToastUtils;

class BackupProgressHandler extends Handler {
    final ManualSyncLogManageActivity activity;

    BackupProgressHandler(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj.equals("start")) {
            activity.backupPb = ProgressDialog.show(activity, activity.getString(R.string.backup_menu_pb_title), activity.getString(R.string.backup_load_file_message));

            activity.backupPb.setCancelable(true);
        } else if (msg.obj.equals("success")) {

            // The preference manager is opened only for this one flag write and closed right after
            // it.
            IxsaliaPreferenceManager loPreference = new IxsaliaPreferenceManager(activity);
            loPreference.setBackupLoaded(true);
            loPreference.close();

            ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.backup_load_file_success));

            // backupPb is reset to null after dismissal, so a later "start" message creates a
            // fresh dialog.
            if (activity.backupPb != null) {
                try {
                    activity.backupPb.dismiss();
                    activity.backupPb = null;
                } catch (Exception e) {
                }
            }

            activity.initData();

        } else {
            // Any obj other than "start" or "success" is cast to String, so senders must put the
            // error text there.
            ToastUtils.INSTANCE.showToast(activity, (String) msg.obj);

            if (activity.backupPb != null) {
                activity.backupPb.dismiss();
                activity.backupPb = null;
            }
        }
    }
}
