/*
 * Runs the activity's update check when clicked, after recording the click through
 * TrackViewHelper.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class UpdateClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate activity;

    UpdateClickListener(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.checkForUpdate();
    }
}
