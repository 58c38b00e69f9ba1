/*
 * Forwards a click to the right-side check box of the orderWechatPayment row. A tap on the view
 * this listener is attached to therefore runs that check box's own click handling.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PaymentSettingsClickForwarder implements View.OnClickListener {
    final TakeOutPaymentSettingsActivity activity;

    PaymentSettingsClickForwarder(TakeOutPaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.content.orderWechatPayment.checkBoxRight.getView().performClick();
    }
}
