/*
 * Makes a click on the row act like a tap on the offline Alipay checkbox, so that checkbox toggles
 * and its own change listener applies its checks.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MemberRowProxyClickListener implements View.OnClickListener {
    private final QrorderMarketingFragment fragment;

    MemberRowProxyClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        fragment.content.offlineAlipayRow.checkBoxRight.getView().performClick();
    }
}
