/*
 * Confirm-dialog listener for shift upload: confirming deletes the shift with the stored id
 * through SyncManager2 and then tells the activity that the upload succeeded; dismiss and cancel
 * do nothing.
 */
package com.ixsalia.auth;

import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 交接班 上传对话框的点击事件
 *
 */

class ShiftUploadDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ShiftActivity shiftActivity;
    final long id;

    ShiftUploadDialogListener(ShiftActivity shiftActivity, long id) {
        this.shiftActivity = shiftActivity;
        this.id = id;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        // The deletion is called before uploadSuccess, so the activity's success handling runs
        // after the delete call returns.
        SyncManager2.INSTANCE.deleteShift(id, shiftActivity.getString(R.string.pos_shift_title));
        shiftActivity.uploadSuccess();
    }

    @Override
    public void onCancel() {

    }

}
