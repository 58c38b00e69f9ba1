/*
 * Click handler that records the click with TrackViewHelper and then finishes the edit activity.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClickFinishListener
        implements View.OnClickListener {
    final CardReaderEditActivity activity;

    ClickFinishListener(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.activity.finish();
    }
}
