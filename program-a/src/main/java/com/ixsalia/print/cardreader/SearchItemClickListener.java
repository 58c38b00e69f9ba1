/*
 * Routes taps in the search list: row 0 is the search item and starts the search again, and any
 * later row maps to a reader index one lower.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;

class SearchItemClickListener implements View.OnClickListener {
    final CardReaderSearchActivity activity;

    SearchItemClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int position = (Integer) v.getTag(R.id.item_position);
        if (position == 0) {
            activity.onSearchItemClick();
        } else {
            // Example: a tag of 3 opens reader 2, because row 0 is the search item.
            activity.onReaderClick(position - 1);
        }
    }
}
