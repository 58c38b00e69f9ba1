/*
 * Confirm-dialog handler that sets the presenter's binding type to 3 on confirm; cancel and
 * dismiss do nothing.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class BindingTypeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final WeshopBindingFragment fragment;

    BindingTypeDialogListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.presenter.setBindingType(3);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
