/*
 * Runs on the main thread to hand the loaded rows to the view and then stop the presenter's
 * timeout timer.
 */
package com.ixsalia.member.query;

import java.util.List;

class ListDataRunnable implements Runnable {
    final ListDataCallback callback;
    final List list;
    final int loadType;

    ListDataRunnable(ListDataCallback callback, List list, int loadType) {
        this.callback = callback;
        this.list = list;
        this.loadType = loadType;
    }

    @Override
    public void run() {
        callback.presenter.view.loadListDataAfter(list, loadType);

        // Cancelling after delivery keeps the twelve-second timeout toast from appearing once the
        // rows have arrived.
        if (callback.presenter.timer != null) {
            callback.presenter.timer.cancel();
            callback.presenter.timer.purge();
        }
    }
}
