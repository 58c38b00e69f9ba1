/*
 * Holds a message and the search activity so that running it shows that message as a toast.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.util.toast.ToastUtils;

class ShowToastRunnable implements Runnable {
    private final String message;
    private final CardReaderSearchActivity activity;

    ShowToastRunnable(CardReaderSearchActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.INSTANCE.showToast(activity, message);
    }
}
