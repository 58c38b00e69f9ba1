/*
 * Opens the shared product type range screen (KitchenPrintRangeActivity) seeded with the
 * receipt-tag usage's ignore list, and waits for its result.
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
class ReceiptTagRangeClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    ReceiptTagRangeClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // The RECEIPT_TAG selection must be a PrinterUsageSelection.ReceiptTag, else the cast
        // throws ClassCastException.
        Intent intent = KitchenPrintRangeActivity.getStarter(editActivity.getActivity()
                , ((PrinterUsageSelection.ReceiptTag) editActivity.selection.getUsageSelection(PrinterUsage2.RECEIPT_TAG)).getProductTypeIgnoreList());
        // Code 6 distinguishes this from the kitchen (2) and tag (3) requests.
        editActivity.startActivityForResult(intent, 6);
    }
}
