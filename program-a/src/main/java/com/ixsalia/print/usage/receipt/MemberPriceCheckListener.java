/*
 * Check-change handler for the member price checkbox: it passes the new state to TrackViewHelper,
 * then stores it through the presenter, which updates the view and redraws the preview.
 */
package com.ixsalia.print.usage.receipt;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class MemberPriceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReceiptPreviewActivity activity;

    MemberPriceCheckListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        activity.mPresenter.setShowMemberPrice(isChecked);
    }
}
