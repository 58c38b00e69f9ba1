/*
 * Click handler that records the click for tracking and then sends PosActivity to its home screen
 * through jumpToHome().
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class HomeClickListener implements View.OnClickListener {
    final PosActivity posActivity;

    HomeClickListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        posActivity.jumpToHome();
    }
}
