package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * A tap anywhere on the row clicks its check box, so the box's checked-change listener runs as
 * usual.
 */
class WechatPayClickListener implements View.OnClickListener {
    final WeshopMarketingFragment fragment;

    WechatPayClickListener(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        fragment.content.wechatPayLayout.checkBoxRight.getView().performClick();
    }
}
