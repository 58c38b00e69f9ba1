/*
 * Reacts to the staff row menu. Only position 0, the delete entry, does anything; every other
 * position is ignored. Picking delete shows a confirmation dialog whose answers
 * DeleteConfirmListener handles.
 */
package com.ixsalia.auth;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 删除事件
 */
class DeleteMenuListener implements SelectDialog.ChoiceListener {

    final UserManagement userManagement;

    DeleteMenuListener(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void onSelect(int position) {
        //删除用戶
        if (position == 0) {
            // The dialog is built once and kept on UserManagement. Later picks reuse it, together
            // with the DeleteConfirmListener and texts set on the first pick.
            if (userManagement.deleteConfirmDialog == null) {
                userManagement.deleteConfirmDialog = new ConfirmDialog(userManagement, new DeleteConfirmListener(this));
                userManagement.deleteConfirmDialog.setTitle(userManagement.getString(R.string.please_confirm));
                userManagement.deleteConfirmDialog.setMessage(userManagement.getString(R.string.staff_delete_confirm_text));
                userManagement
                        .deleteConfirmDialog
                        .setConfirmText(userManagement
                                .getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title));
                userManagement
                        .deleteConfirmDialog
                        .setCancelText(userManagement
                                .getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel));
            }
            userManagement.deleteConfirmDialog.show();
        }
    }
}
