/*
 * Confirm dialog listener that starts the fragment's member data upload when the user confirms;
 * cancelling or dismissing does nothing.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.ui.dialog.ConfirmDialog;

class UploadDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final VipSettingFragment fragment;

    UploadDialogListener(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.uploadVipMemberData();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
