/*
 * Opens the product type range screen seeded with the kitchen usage's ignore list and waits for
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
class KitchenRangeClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    KitchenRangeClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // The cast needs a PrinterUsageSelection.Kitchen here, else it throws ClassCastException.
        Intent intent = KitchenPrintRangeActivity.getStarter(editActivity.getActivity()
                , ((PrinterUsageSelection.Kitchen) editActivity.selection.getUsageSelection(PrinterUsage2.KITCHEN)).getProductTypeIgnoreList());
        // Code 2 sets this apart from the tag (3) and receipt-tag (6) listeners, which start the
        // same screen.
        editActivity.startActivityForResult(intent, 2);
    }
}
