/*
 * On a click, records it for tracking, hides the settings web view, then has the presenter run
 * init again so the screen reloads.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 刷新
 */
class MTSettingRefreshClickListener implements View.OnClickListener {
    final MTSettingActivity activity;

    MTSettingRefreshClickListener(MTSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.hideWebView();
        activity.presenter.init();
    }
}
