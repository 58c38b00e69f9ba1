/*
 * Runs on the main thread after a retried task finishes, writing the result into the failed-job
 * monitor and refreshing the dialog's list. A print sets the row to printed; any other final state
 * shows a toast naming the printer kind and puts the row back to failed.
 */
package com.ixsalia.print.monitor;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class FailureNotifier implements Runnable {
    FailureNotifier(PrintStatusCallback callback, int state, PrintTask2 task){
        this.callback = callback;
        this.state = state;
        printJob = task;
    }

    @Override
    public void run() {
        // state 4: the retried task was printed
        if(state == 4) {
            callback.dialog.monitor.updateStatus(callback.position, FailedPrintJob.STATUS_PRINTED);
        } else {
            // 重试失败，给出提示
            PrinterInfo printer = printJob.getPrinter();
            String msg;

            if (printer.getType() == 1) {
                msg = callback.dialog.mContext.getString(R.string.kitchen_print_usb_failed);
            } else if(printer.getType() == 2) {
                // The IP address is appended only when the usage manager lists more than one
                // printer; the cast expects type 2 printers to be NetPrinterInfo.
                if (PrintUsageManager.getInstance(callback.dialog.mContext).getPrinterList().size() > 1) {
                    NetPrinterInfo info = ((NetPrinterInfo) printer);
                    msg = callback.dialog.mContext.getString(R.string.kitchen_print_net_failed) +
                            String.format("(IP:%s)", info.getAddress());
                } else {
                    msg = callback.dialog.mContext.getString(R.string.kitchen_print_net_failed);
                }

            } else {
                msg = callback.dialog.mContext.getString(R.string.printer_notify_kitchen_print_failed);
            }
            ToastUtils.INSTANCE.showMessage(msg);
            callback.dialog.monitor.updateStatus(callback.position, FailedPrintJob.STATUS_FAILED);
        }

        // Runs for both outcomes so the row redraws with its new status.
        callback.dialog.adapter.notifyDataSetChanged();
    }

    final PrintStatusCallback callback;

    final int state;

    final PrintTask2 printJob;
}
