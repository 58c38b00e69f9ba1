/*
 * Records a tap for tracking and asks the held MeituanActivity to show its web view, as the
 * settings screen's show-web listener does.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MeituanShowWebClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanShowWebClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.showWebView();
    }
}
