/*
 * Prints the receipt for one sales order in the current shop. It reads the order total and table
 * details from the product documents and hands them to SettleOrderDetailQuery, which builds the
 * settlement detail. The detail is turned into print contents, and each print task created from
 * them is queued with the shared print manager. Errors from the query or the detail step propagate
 * to the caller, and the method returns null in every case.
 */
package com.ixsalia.report.interactor.changepayment;

import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.value.DefaultInstance;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.base.UseCase;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.pos.order.SettleOrderDetailQuery;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedJobBroadcaster;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import java.util.ArrayList;

public class PrintReceiptInteractor extends UseCase<PrintReceiptInteractor.PrintReceiptRequest, DefaultInstance> {
    /**
     * A single detail query object is reused for every call on this interactor.
     */
    SettleOrderDetailQuery settleOrderService = new SettleOrderDetailQuery();

    @Override
    public DefaultInstance executeUseCase(PrintReceiptRequest requestValues) throws Exception {
        // SUM adds fReceived over all matching rows. For order source 7 the table number comes
        // from nSpareField5, and otherwise from nPhysicalInventoryID. Unlike the other queries
        // here, the shop id is a bound parameter.
        String selectSql = "SELECT   SUM(fReceived) amount," +
                "   nSpareField2 as orderSource," +
                "   CASE nSpareField2 " +
                "WHEN 7 THEN nSpareField5     ELSE nPhysicalInventoryID END as tableNumber," +
                "   nUserID userId,   sSpareField3 as opentableName," +
                "   sSpareField2 as actualPerson FROM T_PRODUCTDOC WHERE sOrderNo = ? AND     (nDeletionFlag ISNULL OR nDeletionFlag != 1) AND     nProductTransacType = 100001 AND     nShopID = ? ";
        // The try-with-resources closes the cursor even when the detail query or printing throws.
        try (Cursor cursor = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(selectSql, new String[]{requestValues.orderNo, RootApplication.getIxsaliaPreferenceManager().getShopId()})) {
            if (cursor.moveToNext()) {
                double orderAmount = cursor.getDouble(0);
                int orderType = cursor.getInt(1);
                String physicalInventoryId = cursor.getString(2);
                int userId = cursor.getInt(3);
                SettleOrderDetailQuery.SettleOrderDetailRequest.OpenTableInfo openTableDesc = null;
                // Only orders with source 7 carry open-table info, read from the name and person
                // columns; all other orders pass null.
                if (orderType == 7) {
                    String opentableName = cursor.getString(4);
                    String user = cursor.getString(5);
                    openTableDesc = new SettleOrderDetailQuery.SettleOrderDetailRequest.OpenTableInfo(opentableName, user);
                }
                // Runs the detail query synchronously on the current thread and reads its value as
                // SettleOrderDetail.
                SettleOrderDetail data = settleOrderService.executeUseCase(new SettleOrderDetailQuery.SettleOrderDetailRequest(requestValues.orderNo, requestValues.orderTime, orderAmount, userId, orderType, physicalInventoryId, openTableDesc)).value;
                ReceiptPrinter receiptPrinter = ReceiptPrinter.getInstance(RootApplication.getApplication());
                FailedJobBroadcaster failedJobBroadcaster = FailedJobBroadcaster.getInstance();
                com.ixsalia.print.model.PrintManager printManager = PrintManager.INSTANCE;
                final ArrayList<PrintContent> contents = receiptPrinter.getPrintContents(data);
                // Null contents mean nothing is printed, and the method still returns normally.
                if (contents != null) {
                    for (PrintTask2 printTask2 : receiptPrinter.createPrintTasks(contents)) {
                        // The listener fires on every status change. A failure shows a toast,
                        // posted to the main thread because the toast must be shown from there,
                        // and is passed to the broadcaster.
                        printTask2.setListener((task, newStatus) -> {
                            // 状态 5 表示打印失败
                            if (task.getStatus() == 5) {
                                ThreadUtils.runInMainThread(() -> ToastUtil.show(R.string.printer_notify_receipt_print_failed));
                                failedJobBroadcaster.notifyJobFailed(task);
                            }
                        });
                        // The listener is attached before the task is queued, so status changes
                        // after queuing reach it.
                        printManager.print(printTask2);
                    }
                }
            }
        }
        return null;
    }

    public static class PrintReceiptRequest implements UseCase.RequestValues2 {
        /**
         * These fields are package-private; orderTime is passed through unchanged to the detail
         * request.
         */
        String orderNo;
        String orderTime;

        public PrintReceiptRequest(String orderNo, String orderTime) {
            this.orderNo = orderNo;
            this.orderTime = orderTime;
        }
    }
}
