/*
 * Answers the unsaved-changes prompt of PayTypeSettingActivity. Saving runs save() before
 * finishing, discarding finishes straight away, and cancelling leaves the screen open with nothing
 * changed.
 */
package com.ixsalia.pos;

import com.ixsalia.ui.dialog.ConfirmDialog;

class PayTypeDialogListener2 implements ConfirmDialog.ConfirmDialogListener {
    final PayTypeSettingActivity activity;

    PayTypeDialogListener2(PayTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveConfirmed() {
        activity.save();
        activity.finishWithoutPrompt();
    }

    @Override
    public void onDiscardConfirmed() {
        activity.finishWithoutPrompt();
    }

    @Override
    public void onCancelled() {
    }
}
