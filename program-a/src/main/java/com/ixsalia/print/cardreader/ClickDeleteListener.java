/*
 * Click handler that records the click with TrackViewHelper and then asks the edit activity to
 * handle deletion.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ClickDeleteListener
        implements View.OnClickListener {
    ClickDeleteListener(CardReaderEditActivity activity) {
        this.activity = activity;
    }

    final CardReaderEditActivity activity;

    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.activity.onDeleteButtonClick();
    }
}
