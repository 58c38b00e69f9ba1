/*
 * Forwards a tap on a saved-reader row to the search activity, logging the click for tracking and
 * passing on the row index stored in the view's item_position tag.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;

class SavedReaderClickListener implements View.OnClickListener {
    final CardReaderSearchActivity activity;

    SavedReaderClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int position = (Integer) v.getTag(R.id.item_position);
        activity.onSavedReaderItemClick(position);
    }
}
