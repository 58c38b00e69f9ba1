/*
 * Records a tap for tracking and then asks the held settings activity to show its web view.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MTSettingShowWebClickListener implements View.OnClickListener {
    final MTSettingActivity activity;

    MTSettingShowWebClickListener(MTSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.showWebView();
    }
}
