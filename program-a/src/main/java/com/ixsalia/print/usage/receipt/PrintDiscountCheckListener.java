/*
 * Check-change handler for the product discount price checkbox: it tracks the change, then calls
 * setPrintProductDiscountPrice on the presenter, which stores the flag, updates the view and
 * redraws the preview.
 */
package com.ixsalia.print.usage.receipt;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class PrintDiscountCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReceiptPreviewActivity activity;

    PrintDiscountCheckListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        activity.mPresenter.setPrintProductDiscountPrice(isChecked);
    }
}
