/*
 * Removes every saved-selection tile from the lower table, clears its row and item lists, and
 * hides the heading while keeping its layout space.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class ClearSelectionsRunnable implements Runnable {

    final CardReaderSearchActivity activity;

    ClearSelectionsRunnable(CardReaderSearchActivity activity) {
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
