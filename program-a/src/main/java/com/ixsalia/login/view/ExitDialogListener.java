/*
 * Exit dialog listener: confirming finishes the login activity and sets its exist flag, and the
 * other buttons do nothing.
 */
package com.ixsalia.login.view;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ExitDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final LoginActivity loginActivity;

    ExitDialogListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onConfirm() {
        loginActivity.finish();
        // The flag is set after finish(), which only schedules teardown.
        loginActivity.exist = true;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }
}
