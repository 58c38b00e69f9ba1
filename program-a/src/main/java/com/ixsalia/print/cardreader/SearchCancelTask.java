/*
 * Shows a cancelled search in the activity's search row by stopping the search icon's animation
 * and setting the row's first text to the cancelled message.
 */
package com.ixsalia.print.cardreader;

import android.widget.TextView;

import com.ixsalia.sapphire.R;

/**
 * 取消操作
 */
class SearchCancelTask implements Runnable {
    private final CardReaderSearchActivity activity;

    SearchCancelTask(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.vSearch.findViewById(R.id.item_iv_search).clearAnimation();
        ((TextView) activity.vSearch.findViewById(R.id.item_tv_1)).setText(activity.getString(com.ixsalia.vip.R.string.printer_search_cancelled));
    }
}
