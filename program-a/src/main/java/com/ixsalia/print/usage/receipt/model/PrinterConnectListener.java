/*
 * Tracks connection results for print tasks against an expected count. Status 4 marks the printer
 * connected and status 5 marks it disconnected and posts the failure toast on the main thread;
 * both count as finished. Once enough results arrive, the optional callback's onEnd runs.
 */
package com.ixsalia.print.usage.receipt.model;

import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.util.ThreadUtils;

class PrinterConnectListener implements PrintTask2.StatusObserver {
    final ReceiptPrinter receiptPrinter;
    final PrinterInfo printerInfo;
    final ReceiptPrinter.PrintListener callback;
    /**
     * The constructor does not set this, so it stays 0 unless set elsewhere before statuses
     * arrive.
     */
    int expectedCount;
    int finishedCount;
    PrinterConnectListener(ReceiptPrinter receiptPrinter, PrinterInfo printerInfo, ReceiptPrinter.PrintListener callback) {
        this.receiptPrinter = receiptPrinter;
        this.printerInfo = printerInfo;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        // 4：连接成功，5：连接失败
        if (status == 4) {
            finishedCount++;
            printerInfo.setConnected(true);
        } else if (status == 5) {
            finishedCount++;
            printerInfo.setConnected(false);
            ThreadUtils.runInMainThread(new ConnectFailedRunnable(this));
        }
        // Any status, including ones other than 4 or 5, reaches this check. With expectedCount 0,
        // every status change calls onEnd, and after the target is reached each later change calls
        // it again.
        if (finishedCount >= expectedCount) {
            if (callback != null) {
                callback.onEnd();
            }
        }
    }
}
