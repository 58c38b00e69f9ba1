/*
 * Finishes a user save-and-upload on the handler thread. It clears the syncing flag and ends the
 * save state, then acts on the Boolean in msg.obj: on success it may store a new password and
 * close the password dialog, on failure it rolls back the selected user's data. The progress
 * indicator is hidden at the end either way.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

import java.util.HashMap;

/**
 * 用户同步消息处理类
 */
class UserSyncHandler extends Handler {

    final UserManagement userManagement;

    UserSyncHandler(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void handleMessage(Message msg) {
        // Undoes the syncing flag that UploadThread sets, if a sync manager exists.
        if (userManagement.syncManager != null) {
            userManagement.syncManager.getSyncStatus().setSyncing(false);
        }

        userManagement.initSaveOver(true);

        // msg.obj must be a non-null Boolean, or the unboxing fails.
        if ((Boolean) msg.obj) {
            if (userManagement.mModifyUserPasswordDialog != null && userManagement.mModifyUserPasswordDialog.isShowing()) {
                // The new password is written only while the change-password dialog is still
                // showing. commit writes it synchronously before the dialog closes.
                if (userManagement.sBossNewPassword != null) {
                    userManagement.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("user_password", userManagement.sBossNewPassword).commit();
                }
                userManagement.mModifyUserPasswordDialog.dismiss();
            }
            ToastUtils.INSTANCE.showToast(userManagement, userManagement.getString(R.string.sync_save_success));


        } else {
            // On failure, the stored pre-edit values are written back to the database row of the
            // selected view, and that view's tag is refreshed to match.
            if (userManagement.oldUserInfo != null) {
                String id = ((HashMap<String, String>) userManagement.selectedVeiw.getTag()).get("_id");
                DatabaseRestorer restorer = new DatabaseRestorer(userManagement);
                restorer.restoreUser(id, userManagement.oldUserInfo);
                restorer.close();
                userManagement.updateSelectViewTag(userManagement.oldUserInfo);
            }
            ToastUtils.INSTANCE.showToast(userManagement, userManagement.getString(R.string.pos_um_save_fail));

        }
        userManagement.hideProgress();
        super.handleMessage(msg);
    }
}
