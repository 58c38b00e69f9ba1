package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class WeshopInfoDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final WeshopInfoActivity activity;

    WeshopInfoDialogListener(final WeshopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm saves and then closes, and stays when the save is refused; cancel closes without
        // saving.
        if (activity.save()) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onNeutral() {
    }
}
