/*
 * Observer for the connection test of one printer; it records the test's result on that
 * PrinterInfo and, on status 5, posts a connection-failed toast to the main thread.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.util.ThreadUtils;

class PrinterConnectionCallback implements PrintTask2.StatusObserver {
    final BarcodeTagActivity activity;
    final PrinterInfo printerInfo;

    PrinterConnectionCallback(BarcodeTagActivity activity, PrinterInfo printerInfo) {
        this.activity = activity;
        this.printerInfo = printerInfo;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        // Status 4 marks the printer connected and 5 marks it disconnected; any other status
        // leaves the flag as it was.
        if (status == 4) printerInfo.setConnected(true);
        else if (status == 5) {
            printerInfo.setConnected(false);
            ThreadUtils.runInMainThread(new ConnectFailedToastRunnable(this));
        }
    }
}
