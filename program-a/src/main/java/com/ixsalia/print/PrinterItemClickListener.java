/*
 * Routes clicks on rows of the printer list to the activity. The handler is chosen from the row
 * position and the uninitialized flag, both stored as view tags.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;

class PrinterItemClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;
    PrinterItemClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Each clicked view must carry an Integer position tag, since it is unboxed directly.
        int pos = (int) v.getTag(R.id.item_position);
        // Row 0 is the search item, row 1 the manual-add item; printers start at row 2
        if (pos == 0) {
            activity.onSearchItemClick();
        } else if (pos == 1) {
            activity.onManualAddItemClick();
        } else {
            Object tag = v.getTag(R.id.is_uninitialized);
            // A missing flag counts as initialized, so position 5 with no flag calls
            // onPrinterItemClick(3).
            boolean uninitialized = tag != null ? (boolean) tag : false;
            if (uninitialized) {
                activity.onUninitializedPrinterItemClick(pos - 2);
            } else {
                activity.onPrinterItemClick(pos - 2);
            }
        }
    }
}
