/*
 * Click handler for the back control of the manual sync log screen: it records the click through
 * TrackViewHelper, then finishes the activity it holds.
 */
package com.ixsalia.setting.manualsynclog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {
    final ManualSyncLogManageActivity activity;

    BackClickListener(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.finish();
    }
}
