/*
 * Click handler that records the click with TrackViewHelper and then starts the edit activity's
 * test card read.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClickTestReadListener
        implements View.OnClickListener{
    ClickTestReadListener(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    final CardReaderEditActivity activity;

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.activity.onTestReadButtonClick();
    }
}
