/*
 * Routes a click on the row to the online WeChat Pay checkbox with performClick, so it toggles and
 * that checkbox's change listener applies its rules.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WechatRowProxyClickListener implements View.OnClickListener {
    private final QrorderMarketingFragment fragment;

    WechatRowProxyClickListener(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        fragment.content.onlineWechatPayRow.checkBoxRight.getView().performClick();
    }
}
