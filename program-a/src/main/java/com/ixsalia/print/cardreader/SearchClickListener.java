/*
 * Handles clicks on the search tile: it records the click with TrackViewHelper and passes control
 * to the activity's onSearchItemClick, which toggles the presenter's search.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SearchClickListener implements View.OnClickListener {

    final CardReaderSearchActivity activity;

    SearchClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onSearchItemClick();
    }
}
