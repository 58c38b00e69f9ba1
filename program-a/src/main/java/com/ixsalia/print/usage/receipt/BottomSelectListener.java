/*
 * Choice handler for the bottom lines dialog that turns a zero-based index into a line count, so
 * index 0 sets 1 line and index 2 sets 3.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

class BottomSelectListener implements SelectDialog.ChoiceListener {

    final ReceiptPreviewActivity activity;

    BottomSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.mPresenter.setBottomLines(index + 1);
    }
}
