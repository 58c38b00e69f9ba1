/*
 * After tracking the click, it forwards it to the order alipay checkbox through performClick, so
 * the checkbox's own click handling does the toggle.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TakeOutPaymentClickListener implements View.OnClickListener {

    final TakeOutPaymentSettingsActivity activity;

    TakeOutPaymentClickListener(final TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.content.orderAlipayPayment.checkBoxRight.getView().performClick();
    }
}
