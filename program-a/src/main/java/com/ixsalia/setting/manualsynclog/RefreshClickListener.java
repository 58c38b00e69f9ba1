/*
 * Click handler for refresh: it records the click through TrackViewHelper and calls the activity's
 * initData to load the data again.
 */
package com.ixsalia.setting.manualsynclog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class RefreshClickListener implements View.OnClickListener {
    final ManualSyncLogManageActivity activity;

    RefreshClickListener(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.initData();
    }
}
