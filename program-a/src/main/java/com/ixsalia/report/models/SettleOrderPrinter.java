/*
 * Prints a settled order. The constructor builds a settlement order from the order number, the
 * table number and the product document's item total, and gets the receipt printer, the kitchen
 * printer and the failed-job recorder through their getInstance methods. printAll then sends that
 * order first to the receipt printers and then to the kitchen print tasks. Both print paths do
 * nothing when the settlement order is null.
 */
package com.ixsalia.report.models;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.entity.BpartnerDocEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.main.PosControl;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.monitor.FailedPrintJobRecorder;
import com.ixsalia.print.usage.kitchen.model.KitchenPrinter;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;

import java.util.ArrayList;
import java.util.List;

public class SettleOrderPrinter {
    ReceiptPrinter receiptPrinter;
    KitchenPrinter kitchenPrinter;
    FailedPrintJobRecorder monitor;
    SettleOrderDetail settleOrder;
    String mOrderNo;
    Context context;
    @Nullable
    private BpartnerDocEntity bpartnerDoc;
    /**
     * When true, each receipt print ends with an extra content that holds only a spacer, so it
     * must be set before printAll.
     */
    public boolean isUserCashReturn = false;

    public SettleOrderPrinter(Context context, ProductDocEntity productDoc, String orderNo, BpartnerDocEntity bpartnerDoc, String tableNumber, String currencySymbol) {
        this.context = context;
        mOrderNo = orderNo;
        this.bpartnerDoc = bpartnerDoc;
        new IxsaliaPreferenceManager(context);
        // The string concatenation turns a null tableNumber into the text "null".
        settleOrder = PosControl.getSettlementOrder(orderNo, "" + tableNumber, productDoc.getTotalItemAmount(), productDoc.tableNumber);
        receiptPrinter = ReceiptPrinter.getInstance(context);
        kitchenPrinter = KitchenPrinter.getInstance(context);
        monitor = FailedPrintJobRecorder.getInstance(context);
    }

    private void printReceipt() {
        if (null == settleOrder) {
            return;
        }
        //热敏小票的打印
        if (receiptPrinter.getPrinters().size() > 0) {
            new ArrayList<>();
            // Receipt contents are built and printed only when at least one receipt printer is
            // listed.
            ArrayList<PrintContent> printContents = receiptPrinter.getPrintContents(settleOrder);
            receiptPrinter.printContents(printContents);
            if (isUserCashReturn) {
                PrintContent.Builder builder = new PrintContent.Builder();
                builder.addSpacer();
                PrintContent printContent1 = builder.build();
                receiptPrinter.printContent(printContent1);
            }


        }
    }

    void printKitchen() {
        if (null == settleOrder) {
            return;
        }
        try {
            // Kitchen tasks are handed to the monitor's track method before PrintManager prints
            // them.
            List<PrintTask2> printTasks = PrintJobPlanner.INSTANCE.buildPrintTasks(settleOrder,
                    "kitchen_total", "kitchen_port");
            monitor.track(printTasks);
            PrintManager.INSTANCE.print(printTasks);
        } catch (Exception allowPrintException) {
            allowPrintException.printStackTrace();
        }
    }

    /**
     * Receipt errors are not caught, so an exception there skips the kitchen print.
     */
    public void printAll() {
        printReceipt();
        printKitchen();
    }
}
