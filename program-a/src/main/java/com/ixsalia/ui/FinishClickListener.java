/*
 * Click handler that records the click through TrackViewHelper and then calls finish on the
 * EditMessage it was built with.
 */
package com.ixsalia.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FinishClickListener implements View.OnClickListener {
    final EditMessage message;

    FinishClickListener(EditMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        message.finish();
    }
}
