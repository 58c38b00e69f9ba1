/*
 * Font size choice handler: index 0 sets size 1 and index 1 sets size 2. Any other index changes
 * nothing, and the presenter still checks the size with isValidFontSize.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

class FontSizeSelectListener implements SelectDialog.ChoiceListener {

    final ReceiptPreviewActivity activity;

    FontSizeSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
                activity.mPresenter.setFontSize(1);
                break;
            case 1:
                activity.mPresenter.setFontSize(2);
                break;
            default:
                break;
        }
    }
}
