/*
 * Receives the answer from the restore confirm dialog. Cancel and dismiss do nothing. Confirm
 * clears the loading flag in preferences, has progressBarHandler show its progress dialog, and
 * starts LoadFileThread, which sets the flag again after a successful or account-error restore.
 */
package com.ixsalia.backup;

import android.os.Message;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.dialog.ConfirmDialog;

class LoadConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final BackUpMenuItemClickListener owner;

    LoadConfirmCallback(BackUpMenuItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        IxsaliaPreferenceManager mIxsaliaPreferenceManager = new IxsaliaPreferenceManager(owner.owner);
        mIxsaliaPreferenceManager.setLoading(false);
        mIxsaliaPreferenceManager.close();

        //显示进度条
        Message message = new Message();
        message.obj = "start";
        owner.owner.progressBarHandler.sendMessage(message);

        Thread tThread = new LoadFileThread(this);
        tThread.start();
    }

    @Override
    public void onDismiss() {
    }
}
