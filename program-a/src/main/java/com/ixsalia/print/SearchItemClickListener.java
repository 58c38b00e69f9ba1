/*
 * Click handler that records the click through the tracking helper and then forwards to the
 * settings activity's search-item handler.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SearchItemClickListener implements View.OnClickListener {
    final PrinterSettingsActivity owner;

    SearchItemClickListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        owner.onSearchItemClick();
    }
}
