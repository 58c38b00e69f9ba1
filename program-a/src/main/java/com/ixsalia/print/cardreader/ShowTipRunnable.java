/*
 * Wraps a toast with a fixed message over the search activity in a Runnable, so it can be posted
 * to run later.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.util.toast.ToastUtils;

class ShowTipRunnable implements Runnable {
    private final String message;
    private final CardReaderSearchActivity activity;

    ShowTipRunnable(CardReaderSearchActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(activity, message);
    }
}
