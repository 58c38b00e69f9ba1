/*
 * Handles the back button in the title bar of the lock settings screen: it records the click for
 * tracking, then closes the activity.
 */
package com.ixsalia.LockScreen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener class for the back button click.
 */
class BackClickListener implements View.OnClickListener {
    final LockScreenManage manage;

    BackClickListener(LockScreenManage manage) {
        this.manage = manage;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        manage.finish();
    }
}
