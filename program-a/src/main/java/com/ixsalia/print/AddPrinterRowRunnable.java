/*
 * Builds one row for a printer found during a search and appends it to the activity's upper list
 * when run. The holder is an inner class, so it is created through the activity instance.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterSession;

class AddPrinterRowRunnable implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterSession printer;

    AddPrinterRowRunnable(PrinterSettingsActivity activity, PrinterSession printer) {
        this.activity = activity;
        this.printer = printer;
    }

    @Override
    public void run() {
        PrinterSettingsActivity.FoundPrinterHolder holder = activity.new FoundPrinterHolder(activity.mInflater);

        holder.nameText.setText(printer.getPrinterInfo().getName());

        holder.typeText.setText(activity.getPrinterTypeName(printer.getType()));

        activity.appendUpperItem(holder.getView());
    }
}
