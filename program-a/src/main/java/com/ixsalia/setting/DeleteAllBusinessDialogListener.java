/*
 * Final confirmation before deleting. Only the secondary button, which the activity labels yes,
 * submits the background delete for the stored type; the primary button and closing do nothing.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteAllBusinessDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DateSettingActivity dateSettingActivity;
    final int deleteType;

    DeleteAllBusinessDialogListener(DateSettingActivity dateSettingActivity, int deleteType) {
        this.dateSettingActivity = dateSettingActivity;
        this.deleteType = deleteType;
    }

    @Override
    public void onPrimaryClick() {

    }

    @Override
    public void onSecondaryClick() {
        dateSettingActivity.deleteAllBusinessDataSubmit(deleteType);
    }

    @Override
    public void onClose() {

    }
}
