/*
 * Records the click for tracking and then reinitializes the presenter of the marketing fragment
 * passed in.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 点击后重新初始化微商城营销页面的presenter
 */
class WeshopMarketingClickListener implements View.OnClickListener {
    final WeshopMarketingFragment weshopMarketingFragment;

    WeshopMarketingClickListener(WeshopMarketingFragment weshopMarketingFragment) {
        this.weshopMarketingFragment = weshopMarketingFragment;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The presenter is read when the click happens, so it must be set by then.
        weshopMarketingFragment.presenter.init();
    }
}
