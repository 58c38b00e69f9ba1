/*
 * Confirm-dialog listener for the product settings. Confirming uploads the fragment's config data;
 * cancelling turns negative stock back on in PosSettings; dismissing does nothing.
 */
package com.ixsalia.setting;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SettingProductUploadDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final SettingProductFragment fragment;

    SettingProductUploadDialogListener(SettingProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.uploadConfigData();
    }

    @Override
    public void onCancel() {
        // Cancel updates both the stored flag and the fragment's ll_negative_stock row, so the
        // saved setting and the displayed switch agree.
        PosSettings.getInstance().setNegativeStockEnabled(true);
        fragment.ll_negative_stock.updateCheckedState(true);
    }

    @Override
    public void onDismiss() {

    }
}
