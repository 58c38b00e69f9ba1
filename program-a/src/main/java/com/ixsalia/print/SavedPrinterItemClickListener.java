/*
 * Click handler for saved printer rows. After tracking the click, it reads the row position stored
 * under the item_position tag and passes it to the settings activity.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SavedPrinterItemClickListener implements View.OnClickListener {
    final PrinterSettingsActivity owner;

    SavedPrinterItemClickListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int index = (int) v.getTag(com.ixsalia.db.R.id.item_position);
        owner.onSavedPrinterItemClick(index);
    }
}
