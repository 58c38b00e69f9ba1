/*
 * Records a tap for tracking and has the presenter run init again; unlike the settings-screen
 * refresh, it leaves the web view as it is.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 刷新
 */
class MeituanRefreshClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanRefreshClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.presenter.init();
    }
}
