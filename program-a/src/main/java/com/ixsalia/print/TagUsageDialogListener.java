package com.ixsalia.print;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * Assigns the printer at position a usage from the dialog choice. 0 is receipt, 1 is tag and 2 is kitchen. Any other index does
 * nothing.
 */
class TagUsageDialogListener implements SelectDialog.ChoiceListener {

    final PrinterSettingsActivity activity;
    final int position;

    TagUsageDialogListener(PrinterSettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChoice(int choice) {
        // The case numbers follow the order of the dialog's option list.
        switch (choice) {
            case 0:
                activity.selectPrinter(position, PrinterUsage2.RECEIPT);
                break;
            case 1:
                activity.selectPrinter(position, PrinterUsage2.TAG);
                break;
            case 2:
                activity.selectPrinter(position, PrinterUsage2.KITCHEN);
                break;
        }
    }

    @Override
    public void onDismiss(boolean ok) {
        DialogCallbacks.defaultOnDismiss(this, ok);
    }
}
