/*
 * Turns a choice from a select dialog into a printer usage for the row at the stored position. 0
 * is RECEIPT, 1 is KITCHEN, 2 is DELIVERY, and other indexes are ignored. The dialog's item order
 * must match these indexes. Dismissal uses the shared default handler.
 */
package com.ixsalia.print;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ReceiptKitchenDeliveryChoiceListener implements SelectDialog.ChoiceListener {

    final PrinterSettingsActivity activity;
    final int position;

    ReceiptKitchenDeliveryChoiceListener(PrinterSettingsActivity activity, int position) {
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
            case 2:
                activity.selectPrinter(position, PrinterUsage2.DELIVERY);
                break;
        }
    }

    @Override
    public void onDismiss(boolean ok) {
        DialogCallbacks.defaultOnDismiss(this, ok);
    }
}
