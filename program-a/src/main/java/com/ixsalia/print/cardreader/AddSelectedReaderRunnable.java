/*
 * Adds one saved reader selection as a tile in the activity's lower table; addSelectedReader runs
 * it through runInMainThread.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.sapphire.R;

class AddSelectedReaderRunnable implements Runnable {

    final CardReaderSearchActivity activity;
    final CardReaderSelection selection;

    AddSelectedReaderRunnable(CardReaderSearchActivity activity, CardReaderSelection selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void run() {
        // ClearSelectionsRunnable hides the lower heading, so the first selection added afterwards
        // has to show it again.
        if (activity.tvLower.getVisibility() != View.VISIBLE) {
            activity.tvLower.setVisibility(View.VISIBLE);
        }
        CardReaderSearchActivity.SelectionRowHolder holder = activity.new SelectionRowHolder(0);
        holder.init(activity.mInflater.inflate(R.layout.item_printer_selection, null));
        holder.bind(selection);
        activity.appendLowerItem(holder.getView());
    }
}
