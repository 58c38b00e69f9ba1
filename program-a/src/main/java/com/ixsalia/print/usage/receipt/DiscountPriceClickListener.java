/*
 * A click on the discount price row, after tracking, performs a click on that row's checkbox, so
 * the change follows the same path as tapping the checkbox itself.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DiscountPriceClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    DiscountPriceClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.contentContainer.settingsContainer.discountPriceItem.checkBoxRight.getView().performClick();
    }
}
