/*
 * Closes the LegacyUpgradeAndEvaluate screen when its bound view is clicked, recording the click
 * through TrackViewHelper before calling finish.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate activity;

    CloseClickListener(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.finish();
    }
}
