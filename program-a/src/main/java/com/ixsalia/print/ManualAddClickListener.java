/*
 * Click handler that records the click through the tracking helper and then delegates to the
 * settings activity's manual-add item handler.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ManualAddClickListener implements View.OnClickListener {
    final PrinterSettingsActivity owner;

    ManualAddClickListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        owner.onManualAddItemClick();
    }
}
