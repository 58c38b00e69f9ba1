/*
 * Opens a multi-choice dialog of printer usages for the edited printer. UsageSelectionListener
 * applies each toggle to the activity's usageSelector as it happens, and UsageDismissListener
 * rebuilds the selection from it when the dialog closes.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class UsageClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    UsageClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        ArrayList<String> items = new ArrayList<>();
        // Names are added in selector order, so a dialog position equals the index in
        // usageSelector.
        for (int i = 0; i < editActivity.usageSelector.size(); i++) {
            items.add(editActivity.getPrinterUsageName(editActivity.usageSelector.get(i)));
        }
        // Pre-checked entries are keyed by display name, so two usages with the same name share
        // one entry.
        Map<String, Integer> selectedItems = new HashMap<>();
        for (PrinterUsage2 usage : editActivity.usageSelector.getSelectedItems()) {
            selectedItems.put(editActivity.getPrinterUsageName(usage), 1);
        }
        SelectDialog dialog = new SelectDialog(editActivity.getActivity(),
                items.toArray(new String[0]),
                new UsageSelectionListener(UsageClickListener.this),
                false,
                true,
                selectedItems
        );

        dialog.setOnDismissListener(new UsageDismissListener(UsageClickListener.this));
        dialog.show();
    }
}
