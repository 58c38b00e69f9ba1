/*
 * Answers a confirmation on PayTypeSelectSpecific. Confirming saves and finishes with a positive
 * result, cancelling finishes with a negative result without saving, and dismissal does nothing.
 */
package com.ixsalia.pos;

import com.ixsalia.ui.dialog.ConfirmDialog;

class PayTypeDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final PayTypeSelectSpecific selectSpecific;
    PayTypeDialogListener(PayTypeSelectSpecific selectSpecific) {
        this.selectSpecific = selectSpecific;
    }
    @Override
    public void onConfirm() {
        selectSpecific.save();
        selectSpecific.resultAndFinish(true);
    }

    @Override
    public void onCancel() {
        selectSpecific.resultAndFinish(false);
    }

    @Override
    public void onDismiss() {

    }
}
