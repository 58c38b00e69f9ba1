/*
 * Maps a width choice to a paper width. When isWidthInverted is set, index 0 reapplies
 * currentWidth and the fixed widths move down one place, so index 1 gives 58 and index 2 gives 80.
 * Otherwise index 0 gives 58 and index 1 gives 80. Any other index does nothing.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

class WidthSelectListener implements SelectDialog.ChoiceListener {

    /**
     * The width sent back for index 0 when isWidthInverted is set; setWidth still checks it with
     * isValidWidth.
     */
    final int currentWidth;
    final boolean isWidthInverted;

    final ReceiptPreviewActivity activity;

    WidthSelectListener(ReceiptPreviewActivity activity, boolean isWidthInverted, int currentWidth) {
        this.activity = activity;
        this.isWidthInverted = isWidthInverted;
        this.currentWidth = currentWidth;
    }

    @Override
    public void onItemSelected(int index) {
        if (isWidthInverted) {
            switch (index) {
                case 0:
                    activity.mPresenter.setWidth(currentWidth);
                    break;
                case 1:
                    activity.mPresenter.setWidth(58);
                    break;
                case 2:
                    activity.mPresenter.setWidth(80);
                    break;
                default:
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    activity.mPresenter.setWidth(58);
                    break;
                case 1:
                    activity.mPresenter.setWidth(80);
                    break;
                default:
                    break;
            }
        }
    }
}
