/*
 * Forwards a row click to the online Alipay checkbox through performClick, which toggles it and
 * fires that checkbox's change listener as if it had been tapped directly.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PaymentRowProxyClickListener implements View.OnClickListener {
    private final QrorderMarketingFragment fragment;

    PaymentRowProxyClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        fragment.content.onlineAlipayRow.checkBoxRight.getView().performClick();
    }
}
