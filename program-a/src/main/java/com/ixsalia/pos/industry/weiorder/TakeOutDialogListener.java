package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final TakeOutMarketingActivity activity;

    TakeOutDialogListener(TakeOutMarketingActivity activity) {
        this.activity = activity;
    }

    /**
     * Left button leaves without saving. Right button saves. Dismissing the dialog does nothing.
     */
    @Override
    public void onLeftButtonClick() {
        activity.finish();
    }

    @Override
    public void onRightButtonClick() {
        activity.save();
    }

    @Override
    public void onDismiss() {

    }
}
