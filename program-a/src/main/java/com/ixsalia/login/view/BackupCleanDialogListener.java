/*
 * Handles the buttons of the backup dialog held in loginActivity.backPcd. Confirming closes it and
 * resumes login, and the neutral button clears backup files first.
 */
package com.ixsalia.login.view;

import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class BackupCleanDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final LoginActivity loginActivity;

    BackupCleanDialogListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onConfirm() {
        loginActivity.backPcd.dismiss();
        loginActivity.continueLogin();
    }

    @Override
    public void onNeutral() {
        // Backup files are cleared and the dialog dismissed only when files exist; otherwise the
        // neutral button does nothing and the dialog stays open.
        if (BackUpFileHelper.hasBackupFiles(RootApplication.getApplication(), false)) {
            BackUpFileHelper.clearBackupFiles(RootApplication.getApplication());
            loginActivity.backPcd.setMessage(loginActivity.getString(R.string.i_have_cleaned_up));
            loginActivity.backPcd.dismiss();
        }
    }

    @Override
    public void onCancel() {
    }
}
