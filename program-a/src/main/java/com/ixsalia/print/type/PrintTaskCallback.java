/*
 * Receives connection status from a print task and posts it to the UI thread as a
 * ConnectionStatusRunnable, so the view update runs there whatever thread reports it.
 */
package com.ixsalia.print.type;

import com.ixsalia.print.model.PrintTask2;

class PrintTaskCallback implements PrintTask2.StatusObserver {
    final PrinterConnectClickListener listener;

    PrintTaskCallback(PrinterConnectClickListener printerConnectClickListener) {
        this.listener = printerConnectClickListener;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int connectionState) {
        listener.editActivity.runOnUiThread(new ConnectionStatusRunnable(this, connectionState));
    }
}
