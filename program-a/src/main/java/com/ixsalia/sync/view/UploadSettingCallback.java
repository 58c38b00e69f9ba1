/*
 * Sends confirmation-dialog actions to UploadSetting. Confirm saves the sync configuration, close
 * finishes the screen, and dismiss does nothing.
 */
package com.ixsalia.sync.view;

import com.ixsalia.ui.dialog.ConfirmDialog;

class UploadSettingCallback implements ConfirmDialog.ConfirmDialogListener {
    final UploadSetting uploadSetting;

    UploadSettingCallback(UploadSetting uploadSetting) {
        this.uploadSetting = uploadSetting;
    }

    @Override
    public void onConfirm() {
        uploadSetting.saveSyncConfigure();
    }

    @Override
    public void onClose() {
        uploadSetting.finish();
    }

    /**
     * Dismissing neither saves nor finishes, so the screen stays open.
     */
    @Override
    public void onDismiss() {

    }
}
