/*
 * Opens the shared product type range screen seeded with the tag usage's ignore list and waits for
 * its result.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 打印范围
 */
class TagRangeClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    TagRangeClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // Needs the TAG selection to be a PrinterUsageSelection.Tag, else the cast throws
        // ClassCastException.
        Intent intent = KitchenPrintRangeActivity.getStarter(editActivity.getActivity()
                , ((PrinterUsageSelection.Tag) editActivity.selection.getUsageSelection(PrinterUsage2.TAG)).getProductTypeIgnoreList());
        // Code 3 sets this apart from the kitchen (2) and receipt-tag (6) requests.
        editActivity.startActivityForResult(intent, 3);
    }
}
