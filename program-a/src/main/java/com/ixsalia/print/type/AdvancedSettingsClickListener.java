/*
 * Opens the advanced settings screen for the printer being edited, with request code 5 so the edit
 * activity can tell this result apart when it comes back.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.AdvancedPrinterSettingsActivity;
import com.ixsalia.track.util.TrackViewHelper;

class AdvancedSettingsClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    AdvancedSettingsClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.startActivityForResult(AdvancedPrinterSettingsActivity.getStarter(editActivity.getActivity(), editActivity.selection.getPrinter()), 5);
    }
}
