/*
 * Records the click through TrackViewHelper, then starts an upgrade through AppVersionUtil,
 * passing the LegacyUpgradeAndEvaluate activity in.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;

class UpgradeClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate activity;

    UpgradeClickListener(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        AppVersionUtil.startUpgrade(activity);
    }
}
