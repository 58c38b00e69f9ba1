/*
 * Sends a tap through the activity's onBackPressed after tracking it, so the tap follows the same
 * path as the system back key.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WeshopInfoBackClickListener implements View.OnClickListener {
    final WeshopInfoActivity activity;

    WeshopInfoBackClickListener(final WeshopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
