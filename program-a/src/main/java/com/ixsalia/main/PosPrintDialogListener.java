/*
 * Starts tag-template printing through the activity's print manager. The order type comes from the
 * selected-product adapter when confirm is pressed, not when the listener is built. Cancel and
 * neutral do nothing.
 */
package com.ixsalia.main;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 确认时打印标签
 */
class PosPrintDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final PosActivity posActivity;

    PosPrintDialogListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {
        posActivity.tagTemplatePrintManager.startPrint(posActivity.selectedAdapter.getOrderType());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onNeutral() {
    }

}
