/*
 * Delay choice handler that passes the index straight through as the delay, so index 0 means delay
 * 0.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

class DelaySelectListener implements SelectDialog.ChoiceListener {

    final ReceiptPreviewActivity activity;

    DelaySelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.mPresenter.setDelay(index);
    }
}
