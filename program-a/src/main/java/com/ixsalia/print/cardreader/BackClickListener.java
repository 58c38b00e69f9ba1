/*
 * Handles the title bar back button: it records the click with TrackViewHelper, then finishes the
 * activity.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {

    final CardReaderSearchActivity activity;

    BackClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.finish();
    }
}
