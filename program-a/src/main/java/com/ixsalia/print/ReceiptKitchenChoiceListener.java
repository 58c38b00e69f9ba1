/*
 * Turns a choice from a select dialog into a printer usage for the row at the stored position. 0
 * selects RECEIPT, 1 selects KITCHEN, and any other index does nothing. Dismissal uses the shared
 * default handler.
 */
package com.ixsalia.print;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ReceiptKitchenChoiceListener implements SelectDialog.ChoiceListener {
    final PrinterSettingsActivity activity;
    final int position;
    ReceiptKitchenChoiceListener(PrinterSettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChoice(int choice) {
        switch (choice) {
            case 0:
                activity.selectPrinter(position, PrinterUsage2.RECEIPT);
                break;
            case 1:
                activity.selectPrinter(position, PrinterUsage2.KITCHEN);
                break;
        }
    }

    @Override
    public void onDismiss(boolean ok) {
        DialogCallbacks.defaultOnDismiss(this, ok);
    }
}
