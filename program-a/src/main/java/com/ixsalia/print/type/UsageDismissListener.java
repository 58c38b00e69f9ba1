/*
 * Applies the usage choices when the usage dialog closes. It keeps the settings of usages that are
 * still chosen, drops those no longer chosen, and adds new default selections for newly chosen
 * usages. It then writes the result back, sets the printer protocol by whether the tag usage is
 * present, and redraws the usage rows through initUsages.
 */
package com.ixsalia.print.type;

import android.content.DialogInterface;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.usage.PrinterUsageHelper;
import com.ixsalia.print.usage.PrinterUsageSelection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UsageDismissListener implements DialogInterface.OnDismissListener {
    final UsageClickListener clickListener;

    UsageDismissListener(UsageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        List<PrinterUsage2> selectedItems = clickListener.editActivity.usageSelector.getSelectedItems();
        // Works on a copy so the selection can be cleared and filled again afterwards.
        ArrayList<PrinterUsageSelection> selections = new ArrayList<>(clickListener.editActivity.selection.getUsageSelections());
        Iterator<PrinterUsageSelection> iterator = selections.iterator();
        while (iterator.hasNext()) {
            PrinterUsageSelection selection = iterator.next();
            if (!selectedItems.contains(selection.getUsage())) {
                iterator.remove();
            }
        }
        for (PrinterUsage2 selectedItem : selectedItems) {
            // hasUsage has to be checked before removeAllUsages below, so the order must stay.
            // Example: old usages A and B with B and C now chosen give B with its existing
            // settings, then a new C, in that order.
            if (!clickListener.editActivity.selection.hasUsage(selectedItem)) {
                selections.add(PrinterUsageHelper.createSelection(selectedItem));
            }
        }
        clickListener.editActivity.selection.removeAllUsages();
        clickListener.editActivity.selection.putUsageSelections(selections);

        if (clickListener.editActivity.selection.hasUsage(PrinterUsage2.TAG)) {
            clickListener.editActivity.selection.getPrinter().setProtocol(2);
        } else {
            clickListener.editActivity.selection.getPrinter().setProtocol(1);
        }

        clickListener.editActivity.initUsages(clickListener.editActivity.selection.getUsages());
    }
}
