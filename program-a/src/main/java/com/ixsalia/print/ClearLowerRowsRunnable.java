/*
 * Empties the lower list when run: its table views and both backing lists are cleared, then the
 * header is hidden with INVISIBLE, which keeps its layout space.
 */
package com.ixsalia.print;

import android.view.View;

class ClearLowerRowsRunnable implements Runnable{
    final PrinterSettingsActivity activity;
    ClearLowerRowsRunnable(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tableLower.removeAllViews();
        activity.lowerRows.clear();
        activity.lowerItems.clear();
        activity.tvLower.setVisibility(View.INVISIBLE);
    }
}
