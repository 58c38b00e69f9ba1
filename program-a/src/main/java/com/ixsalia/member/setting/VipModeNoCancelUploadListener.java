/*
 * Confirm-dialog listener whose only action is to start the VIP member data upload when the user
 * confirms.
 */
package com.ixsalia.member.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class VipModeNoCancelUploadListener implements ConfirmDialog.ConfirmDialogListener{
    final VipModeSettingActivity activity;

    VipModeNoCancelUploadListener(VipModeSettingActivity vipModeSettingActivity) {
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
     * Unlike VipModeUploadListener, tapping outside the dialog leaves the checkbox as it is, as
     * does cancelling.
     */
    @Override
    public void onClickOutside() {
    }
}
