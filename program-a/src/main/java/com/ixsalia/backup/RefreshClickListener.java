/*
 * Refresh button handler: it records the click through the tracking helper and reruns the backup
 * root activity's initData.
 */
package com.ixsalia.backup;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class RefreshClickListener implements View.OnClickListener {
    final BackUpRootActivity owner;

    RefreshClickListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        owner.initData();
    }
}
