/*
 * Confirm-dialog listener that ignores confirm, cancel and dismiss alike. Its only state is the
 * PosActivity given at construction.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

/*
没有操作
 */
class NoOpDialogCallbackTwo implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;

    NoOpDialogCallbackTwo(PosActivity posActivity) {
        this.posActivity = posActivity;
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
