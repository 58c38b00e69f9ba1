/*
 * Each callback serves one receipt print task and reacts only to statuses 5 and 4. It reads the
 * context from its printer and the contents from its task. Status 5 records a reprint job and
 * shows a toast on the main thread. Status 4 sends the orders to the server on a new thread.
 */
package com.ixsalia.takeaway.print;

import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.takeaway.R;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * Watches one takeaway receipt job. A failed job is recorded for reprinting and a toast is shown;
 * a printed phone-number slip reports its orders to the server and clears the stored list.
 */
class PrintJobCallback implements PrintTask2.StatusObserver {
    final ReceiptTakeawayPrinter printer;
    final PrintTask2 printTask;

    PrintJobCallback(ReceiptTakeawayPrinter printer, PrintTask2 printTask) {
        this.printer = printer;
        this.printTask = printTask;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int newStatus) {
        if (newStatus == 5) {
            // The printer and contents come from the task given at construction, not from the task
            // argument.
            FailedPrintJobRecorder.getInstance(printer.mContext)
                    .record(new FailedPrintJob(printTask.getPrinter(), printTask.getContents()));
            ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showToast(printer.mContext,
                    printer.mContext.getString(R.string.printer_notify_tag_print_failed)));
        } else if (newStatus == 4 && !printTask.getContents().isEmpty()) {
            // Only the first content's print_orders value is read; a null or empty value returns
            // here, so nothing is sent and the stored list is kept.
            final String orders = printTask.getContents().get(0).getData("print_orders");
            if (TextUtils.isEmpty(orders)) {
                return;
            }
            // The request runs on its own thread, and the stored list is reset to an empty JSON
            // array after the sendRequest call, whatever that call gave back.
            new Thread(() -> {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "meituan");
                map.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
                map.put("orders", orders);
                HttpUtil.sendRequest(ServerUrls.INSTANCE.takeawayPhoneNumberCallback(), printer.mContext, map);
                RootApplication.getIxsaliaPreferenceManager().setPrintOrders("[]");
            }).start();
        }
    }
}
