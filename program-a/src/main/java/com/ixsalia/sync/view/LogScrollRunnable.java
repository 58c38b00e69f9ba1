/*
 * Runnable that scrolls the Sync screen's log view to its bottom through fullScroll.
 */
package com.ixsalia.sync.view;

import android.view.View;

class LogScrollRunnable implements Runnable {
    final Sync sync;

    LogScrollRunnable(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        sync.syncLogScroll.fullScroll(View.FOCUS_DOWN);
    }
}
