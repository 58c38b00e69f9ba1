/*
 * Handles the staff delete confirmation: confirming finds the chosen row's data and starts the
 * asynchronous user deletion, and cancelling just closes the dialog.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.HashMap;

/**
 * 删除事件
 */
class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    final DeleteMenuListener deleteMenuListener;

    DeleteConfirmListener(DeleteMenuListener deleteMenuListener) {
        this.deleteMenuListener = deleteMenuListener;
    }

    @Override
    public void onConfirm() {
        // The row position is read from deleteDialog.object, a different field from
        // deleteConfirmDialog. The adapter rebuilds that row's view so its tag map can be read.
        View cur = deleteMenuListener.userManagement.staffAdapter.getView((Integer) deleteMenuListener.userManagement.deleteDialog.object, null, null);
        HashMap<String, String> item = (HashMap<String, String>) cur.getTag();
        // The user is identified by the row's sUserPhone entry, and the delete runs in
        // DeleteUserTask, an inner task of UserManagement.
        deleteMenuListener.userManagement.new DeleteUserTask().execute(item.get("sUserPhone").toString());
    }

    @Override
    public void onCancel() {
        // Cancel only dismisses, and no task runs.
        deleteMenuListener.userManagement.deleteConfirmDialog.dismiss();
    }

    @Override
    public void onClose() {

    }

}
