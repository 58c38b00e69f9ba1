/*
 * Turns orders into kitchen tickets for one kitchen printer. Each entry point collects product
 * lines and picks the order's number and note. It passes them with the current settings to
 * KitchenTicketFormatter, which returns null when no line remains. Held-order and whole-order
 * tickets drop the product types that printer's kitchen usage leaves out. Settled sales are read
 * from loosely typed item maps and keep every line. One instance holds the application context for
 * the whole process.
 */
package com.ixsalia.print.usage.kitchen.model;

import android.content.Context;

import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pos.hold.HoldOrderPrintData;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageSelection;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Kitchen tickets: for one kitchen printer, the products of an order that printer makes (its
 * left-out product types skipped), laid out by the kitchen print settings. A printer with
 * nothing to make gets null.
 */
public class KitchenPrinter implements KitchenPrintModelContract {
    private static KitchenPrinter sInstance;
    private final Context mContext;

    private KitchenPrinter(Context context) {
        mContext = context;
    }

    public static synchronized KitchenPrinter getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context rather than the caller's. Later calls return this
            // instance whatever context they pass.
            sInstance = new KitchenPrinter(context.getApplicationContext());
        }
        return sInstance;
    }

    public KitchenPrintSettings getSettings() {
        // Read on every build, so a saved change applies to the next ticket.
        return PrintSettingsDelegate.forContext(mContext).getKitchenPrintSettings();
    }

    public List<PrinterInfo> getPrinters() {
        return PrintUsageManager.getInstance(mContext).getKitchenPrinters();
    }

    /** The product type ids the kitchen printer with this identifier does not make. */
    private Set<Long> ignoredTypes(String printerId) {
        // Read fresh on each call. Several selections with the same identifier add their ignore
        // lists together, and a printerId of null matches none.
        HashSet<Long> ignored = new HashSet<>();
        for (PrinterSelection selection : PrintUsageManager.getInstance(mContext).getPrinterSelections()) {
            if (selection.getPrinter().getIdentifier().equals(printerId)) {
                PrinterUsageSelection usage = selection.getUsageSelection(PrinterUsage2.KITCHEN);
                // Only a Kitchen selection contributes. The Tag and ReceiptTag ignore lists are
                // not consulted here.
                if (usage instanceof PrinterUsageSelection.Kitchen) {
                    ignored.addAll(((PrinterUsageSelection.Kitchen) usage).getProductTypeIgnoreList());
                }
            }
        }
        return ignored;
    }

    private ArrayList<PrintContent> build(List<KitchenTicketFormatter.Line> lines, String orderNo, String table, Date time,
                                          String operator, String note) {
        return new KitchenTicketFormatter(mContext).build(getSettings(), lines, orderNo, table, time, operator, note);
    }

    private List<KitchenTicketFormatter.Line> lines(List<OrderProduct> products, String printerId) {
        Set<Long> ignored = ignoredTypes(printerId);
        ArrayList<KitchenTicketFormatter.Line> lines = new ArrayList<>();
        if (products != null) {
            for (OrderProduct product : products) {
                // For example, with ignored types {3}, a product with typeId 3 is dropped and one
                // with typeId 5 is kept.
                if (!ignored.contains(product.typeId)) {
                    lines.add(new KitchenTicketFormatter.Line(product.name, product.getQuantity(), product.getUnitName()));
                }
            }
        }
        return lines;
    }

    private ArrayList<PrintContent> build(OrderHeader header, List<OrderProduct> products, String printerId) {
        // A non-empty message to the chef wins. Otherwise the remark, which may be null, becomes
        // the note.
        String note = header.messageToChef != null && header.messageToChef.length() > 0 ? header.messageToChef : header.remark;
        return build(lines(products, printerId), header.orderNo, header.tableNumber, header.createTime,
                header.operator, note);
    }

    /** The tickets of the products added to a held order. */
    public ArrayList<PrintContent> buildContents(HoldOrderPrintData data, String printerId) {
        // Only the modified entry's products are printed, not the whole held order.
        return build(data.header, data.modifyEntry.products, printerId);
    }

    public ArrayList<PrintContent> createContent(HoldOrderPrintData data, String printerId) {
        return buildContents(data, printerId);
    }

    public ArrayList<PrintContent> buildOrderTickets(HoldOrderPrintData data, String printerId) {
        return buildContents(data, printerId);
    }

    /** The tickets of a whole order. */
    public ArrayList<PrintContent> buildContent(OrderEntity order, String printerId) {
        return build(order.header, order.products, printerId);
    }

    /** The tickets of a settled sale (product types are not known here, so nothing is left out). */
    public ArrayList<PrintContent> buildSettleTickets(SettleOrderDetail order, String printerId) {
        ArrayList<KitchenTicketFormatter.Line> lines = new ArrayList<>();
        // A null items list throws a NullPointerException here. KitchenPrintProvider's validator
        // reports such orders as having no products.
        for (HashMap<String, Object> item : order.items) {
            Object name = item.get("sProductName");
            Object unit = item.get("productUnitName");
            double qty;
            try {
                // A missing quantity becomes the text "null", which fails to parse and counts as
                // 0. For example, 2 and "2.5" give 2.0 and 2.5.
                qty = Double.parseDouble(String.valueOf(item.get("nProductQty")));
            } catch (NumberFormatException e) {
                qty = 0;
            }
            lines.add(new KitchenTicketFormatter.Line(name == null ? "" : String.valueOf(name), qty, unit == null ? null : String.valueOf(unit)));
        }
        // The bill number is used when non-empty, otherwise the order number.
        String orderNo = order.billNumber != null && order.billNumber.length() > 0 ? order.billNumber : order.orderNo;
        return build(lines, orderNo, order.tableNumber, order.time, order.operator, order.orderRemark);
    }
}
