/*
 * Confirm-dialog listener that starts the VIP member data upload when the user confirms.
 */
package com.ixsalia.member.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class VipModeUploadListener implements ConfirmDialog.ConfirmDialogListener{
    final VipModeSettingActivity activity;

    VipModeUploadListener(VipModeSettingActivity vipModeSettingActivity) {
        this.activity = vipModeSettingActivity;
    }

    @Override
    public void onConfirm() {
        activity.uploadVipMemberData();
    }

    @Override
    public void onCancel() {
    }

    /**
     * Tapping outside unchecks the checkbox, so it does not stay ticked when the upload was not
     * confirmed; cancelling changes nothing.
     */
    @Override
    public void onClickOutside() {
        activity.mLeftTextRightCheckbox.getCheckBox().setChecked(false);
    }
}
