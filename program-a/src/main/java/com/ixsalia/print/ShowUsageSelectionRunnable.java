/*
 * Adds one row to the activity's lower list describing a printer and its chosen usages. The lower
 * header is made visible first.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.print.model.PrinterSession;
import com.ixsalia.print.usage.PrinterUsageHelper;
import com.ixsalia.sapphire.R;

import java.util.Collection;

class ShowUsageSelectionRunnable implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterSession printer;
    final Collection items;
    ShowUsageSelectionRunnable(PrinterSettingsActivity activity, PrinterSession printer, Collection items) {
        this.activity = activity;
        this.printer = printer;
        this.items = items;
    }

    @Override
    public void run() {
        if (activity.tvLower.getVisibility() != View.VISIBLE) {
            activity.tvLower.setVisibility(View.VISIBLE);
        }

        PrinterSettingsActivity.SavedPrinterHolder holder = activity.new SavedPrinterHolder(0);
        holder.init(activity.mInflater.inflate(R.layout.item_printer_selection, null));

        // The raw items collection is converted into usage selections and paired with the
        // session's printer info. Because PrinterSelection keys by usage, duplicate usages
        // collapse to the last one.
        PrinterSelection selection = new PrinterSelection(printer.getPrinterInfo(), PrinterUsageHelper.toUsageSelections(items));

        holder.bindSelection(selection);

        activity.appendLowerItem(holder.getView());
    }
}
