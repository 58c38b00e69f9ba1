/*
 * Shows a cancelled search on the search row. The search icon's animation is stopped, and the
 * row's first text line is replaced by the cancelled message.
 */
package com.ixsalia.print;

import android.widget.TextView;

import com.ixsalia.sapphire.R;

class SearchCancelledRunnable implements Runnable {
    final PrinterSettingsActivity activity;

    SearchCancelledRunnable(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vSearch.findViewById(R.id.item_iv_search).clearAnimation();
        TextView tvName = activity.vSearch.findViewById(R.id.item_tv_1);
        tvName.setText(activity.getString(com.ixsalia.vip.R.string.printer_search_cancelled));
    }
}
