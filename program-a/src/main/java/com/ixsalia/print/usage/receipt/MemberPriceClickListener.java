/*
 * A click on the member price row, after tracking, performs a click on that row's checkbox, so the
 * toggle follows the same path as tapping the checkbox directly.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MemberPriceClickListener implements View.OnClickListener {

    final ReceiptPreviewActivity activity;

    MemberPriceClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.contentContainer.settingsContainer.memberPriceItem.checkBoxRight.getView().performClick();
    }
}
