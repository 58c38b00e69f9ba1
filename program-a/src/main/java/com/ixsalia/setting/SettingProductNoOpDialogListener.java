/*
 * Confirm-dialog listener bound to a SettingProductFragment whose confirm, cancel and dismiss
 * callbacks all do nothing, so no choice changes any setting.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SettingProductNoOpDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingProductFragment fragment;

    SettingProductNoOpDialogListener(SettingProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
