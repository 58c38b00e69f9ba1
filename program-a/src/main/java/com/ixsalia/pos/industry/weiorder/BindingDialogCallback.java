/*
 * When the dialog is confirmed, switches the fragment's binding panel to binding type 3 with an
 * empty URL and then applies the shared binding config; cancel and dismiss do nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class BindingDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    private final WeiOrderSettingFragment fragment;

    BindingDialogCallback(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.bindingConfig.bindingPanel.setBindingType(3);
        fragment.bindingConfig.bindingPanel.setUrl("");
        fragment.applyBinding(fragment.bindingConfig);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
