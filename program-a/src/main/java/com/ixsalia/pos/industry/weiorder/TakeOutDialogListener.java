package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutDialogListener implements ConfirmDialog.ConfirmDialogListener {
    private final TakeOutMarketingActivity activity;

    TakeOutDialogListener(TakeOutMarketingActivity activity) {
        this.activity = activity;
    }

    /**
     * Left button saves. Right button leaves without saving. Dismissing the dialog does nothing.
     */
    @Override
    public void onLeftButtonClick() {
        activity.save();
    }

    @Override
    public void onRightButtonClick() {
        activity.finish();
    }

    @Override
    public void onDismiss() {

    }
}
