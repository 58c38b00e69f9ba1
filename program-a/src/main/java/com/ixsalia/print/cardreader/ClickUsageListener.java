/*
 * Click handler that records the click with TrackViewHelper and then passes the usage row click to
 * the edit activity.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClickUsageListener
        implements View.OnClickListener {
    ClickUsageListener(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    final CardReaderEditActivity activity;

    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.activity.onLayoutUsageClick();
    }
}
