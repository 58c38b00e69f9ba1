/*
 * Copies choice handler: index plus one becomes the copy count, so index 0 sets 1 copy, which the
 * presenter turns into delay 0.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

class CopiesSelectListener implements SelectDialog.ChoiceListener {

    final ReceiptPreviewActivity activity;

    CopiesSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.mPresenter.setCopies(index + 1);
    }
}
