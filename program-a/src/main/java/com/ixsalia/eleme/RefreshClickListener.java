/*
 * Click handler that records the click for tracking, then reloads the screen's data through the
 * presenter.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Listener for reloading the presenter data
 */
final class RefreshClickListener implements View.OnClickListener {
    private final ElemeActivity activity;

    RefreshClickListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The same call that ElemeResultHandler and PlatformFeeReceiver make after their own
        // events.
        activity.presenter.init();
    }
}
