/*
 * Answers the unsaved-changes prompt for a pending move. The target index is stored on
 * UserManagement for either answer.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 未保存提示对话框事件：保存或放弃后跳转到指定位置
 */
class GoToIndexListener implements ConfirmDialog.ConfirmDialogListener {

    final UserManagement userManagement;
    final int index;

    GoToIndexListener(UserManagement userManagement, int index) {
        this.userManagement = userManagement;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        // Confirm stores the target and clicks save; this method does not move anywhere itself.
        userManagement.nGoToIndex = index;
        userManagement.btnSave.performClick();
    }

    @Override
    public void onCancel() {
        userManagement.nGoToIndex = index;
        // Cancel moves at once. An index of 0 or more clicks that adapter row, -1 finishes the
        // screen, and -2 clicks the current-user row. Any other negative value only stores the
        // index.
        if (index >= 0) {
            userManagement.staffAdapter.getView(index, null, null).performClick();
        } else if (index == -1) {
            userManagement.finish();
        } else if (index == -2) {
            userManagement.llUserCurrent.performClick();
        }
    }

    @Override
    public void onClose() {
    }
}
