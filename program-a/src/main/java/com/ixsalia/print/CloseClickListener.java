/*
 * Click handler that logs the click through the tracking helper and then finishes the owning
 * printer settings activity, which closes that screen.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CloseClickListener implements View.OnClickListener {
    final PrinterSettingsActivity owner;

    CloseClickListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        owner.finish();
    }
}
