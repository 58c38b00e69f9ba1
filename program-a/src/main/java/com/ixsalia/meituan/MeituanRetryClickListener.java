/*
 * Records a tap for tracking and then hands off to the presenter's retry method on the held
 * MeituanActivity, changing no other state here.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MeituanRetryClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanRetryClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.presenter.retry();
    }
}
