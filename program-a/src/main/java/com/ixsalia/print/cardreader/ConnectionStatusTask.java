/*
 * Runnable that shows a reader's connection state in the status row of the edit activity, using
 * the flag fixed when the task was built.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.vip.R;

class ConnectionStatusTask
        implements Runnable {
    final boolean connected;
    final CardReaderEditActivity activity;

    ConnectionStatusTask(CardReaderEditActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    public void run() {
        // Connected sets the connected text and activates the view, while disconnected clears
        // activation and sets the disconnected string. Both touch the same text view, so the task
        // must run on the UI thread.
        if (this.connected) {
            this.activity.contentContainer.statusLayout.tvRight.getView().setText(R.string.printer_connected);
            this.activity.contentContainer.statusLayout.tvRight.getView().setActivated(true);
        } else {
            this.activity.contentContainer.statusLayout.tvRight.getView().setActivated(false);
            this.activity.contentContainer.statusLayout.tvRight.getView().setText(this.activity.getString(R.string.printer_disconnected));
        }
    }
}
