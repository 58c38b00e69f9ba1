/*
 * Builds receipt-style PrintContent for sales, held orders, stock-ins, stock checks, product lists
 * and barcode-scale products. It also turns contents into tasks for every printer set up for
 * receipts. Every builder starts from newBuilder with the current receipt width and ends in
 * finish, which adds the footer, bottom lines, copies and width. Map values are read leniently
 * through text and number, so missing or malformed values print as empty text or zero. Tasks get
 * the configured delay, and print can report back once all of them have finished; one instance
 * holding the application context serves the process.
 */
package com.ixsalia.print.usage.receipt.model;

import android.content.Context;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.infrastructure.R;
import com.ixsalia.order.entity.OrderEntity;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pos.hold.HoldOrderPrintData;
import com.ixsalia.pos.model.orders.SettleOrderDetail;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds sales receipts and hands them to the printers set up for receipts, with the receipt
 * print settings (width, copies, delay, title, footer).
 */
public class ReceiptPrinter implements KitchenPrintModelContract {

    /** Hears once that every task of one print call has finished. */
    public interface PrintListener {
        void onEnd();
    }

    private static ReceiptPrinter sInstance;
    final Context mContext;
    private final PrintManager printManager;
    /**
     * Supplies the receipt printer list, read anew each time tasks are created.
     */
    private final PrintUsageManager printUsage;

    private ReceiptPrinter(Context context) {
        mContext = context;
        printManager = PrintManager.INSTANCE;
        printUsage = PrintUsageManager.getInstance(context);
    }

    /**
     * Lazy singleton holding the application context.
     */
    public static synchronized ReceiptPrinter getInstance(Context context) {
        if (sInstance == null) {
            // Later calls reuse this instance whatever context they pass.
            sInstance = new ReceiptPrinter(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The receipt settings; an unset title reads as the shop name. */
    public ReceiptPrintSettings getSettings() {
        // Fetched on every call, so each receipt uses the settings in effect at that moment.
        return ReceiptPrinter2.getInstance(mContext).getPrintSettings();
    }

    public ReceiptPrintSettings getPrinterSettings() {
        return getSettings();
    }

    public List<PrinterInfo> getPrinters() {
        return printUsage.getReceiptPrinters();
    }

    /** One task per receipt printer holding all the contents, after the receipt delay. */
    public ArrayList<PrintTask2> createPrintTasks(List<PrintContent> contents) {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        // Null or empty contents give no task at all, rather than one empty task per printer.
        if (contents == null || contents.isEmpty()) {
            return tasks;
        }
        // The stored delay is multiplied by 1000 for setDelay, with negatives clamped to 0. For
        // example, 3 gives 3000 and -1 gives 0.
        long delay = Math.max(getSettings().getDelay(), 0) * 1000L;
        for (PrinterInfo printer : getPrinters()) {
            // Each printer gets its own task over the same contents list. With no receipt printer
            // the result is empty.
            PrintTask2 task = printManager.getPrinter(printer).createTask(contents);
            task.setDelay(delay);
            tasks.add(task);
        }
        return tasks;
    }

    public ArrayList<PrintTask2> createJobs(List<PrintContent> contents) {
        return createPrintTasks(contents);
    }

    public ArrayList<PrintTask2> createTasks(List<PrintContent> contents) {
        return createPrintTasks(contents);
    }

    /** One task per content per receipt printer, so each content prints as its own job. */
    public ArrayList<PrintTask2> splitTasks(List<PrintContent> contents) {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        // Null gives an empty list, and so does an empty list, since the loop does not run.
        if (contents == null) {
            return tasks;
        }
        for (PrintContent content : contents) {
            ArrayList<PrintContent> one = new ArrayList<>();
            one.add(content);
            // Tasks are grouped by content. For contents A and B and printers P1 and P2, the order
            // is A-P1, A-P2, B-P1, B-P2.
            tasks.addAll(createPrintTasks(one));
        }
        return tasks;
    }

    public void printContents(List<PrintContent> contents) {
        // The tasks are started without any completion callback.
        printManager.print(createPrintTasks(contents));
    }

    public void printContent(PrintContent content) {
        print(content, null);
    }

    public void print(PrintContent content) {
        print(content, null);
    }

    /**
     * Prints on every receipt printer; the listener, when given, hears once after the last task
     * finished (at once when there is no receipt printer).
     */
    public void print(PrintContent content, final PrintListener listener) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        contents.add(content);
        ArrayList<PrintTask2> tasks = createPrintTasks(contents);
        if (listener != null) {
            // With no task nothing will ever finish, so the listener is told at once.
            // printManager.print still receives the empty list.
            if (tasks.isEmpty()) {
                listener.onEnd();
            }
            // Counts the tasks still running, and the observer that brings it to 0 calls onEnd.
            // For example, with three printers onEnd comes after the third finishes. The counter
            // is atomic so that decrements from different observers are not lost if they run
            // concurrently.
            final AtomicInteger left = new AtomicInteger(tasks.size());
            for (PrintTask2 task : tasks) {
                task.setObserver((t, status) -> {
                    // Status changes before a task finishes do not count.
                    if (t.isFinished() && left.decrementAndGet() == 0) {
                        listener.onEnd();
                    }
                });
            }
        }
        // The observers are attached before printing starts.
        printManager.print(tasks);
    }

    private PrintContentBuilder newBuilder(ReceiptPrintSettings settings) {
        PrintContentBuilder builder = new PrintContentBuilder();
        builder.setWidth(settings.getWidth());
        return builder;
    }

    private PrintContent finish(PrintContentBuilder builder, ReceiptPrintSettings settings) {
        // A non-empty footer is centred above the bottom lines.
        String bottom = settings.getBottom();
        if (bottom != null && bottom.length() > 0) {
            builder.appendCenter(bottom);
        }
        for (int i = 0; i < settings.getBottomLines(); i++) {
            builder.appendLine("");
        }
        // At least one copy, as on kitchen tickets.
        builder.getBuilder().setCopies(Math.max(settings.getCopies(), 1));
        PrintContent content = builder.build();
        content.setWidth(settings.getWidth());
        return content;
    }

    private static String text(Object value) {
        // Null prints as empty text rather than "null".
        return value == null ? "" : String.valueOf(value);
    }

    private static double number(Object value) {
        // Numbers pass through. Anything else is parsed from its text, and null or unparsable text
        // gives 0; for example, "1.50" gives 1.5 and "abc" gives 0.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        // Two decimals with a dot whatever the device locale. For example, 1 gives "1.00".
        return String.format(Locale.US, "%.2f", value);
    }

    private static String qty(double value) {
        // Whole quantities print without decimals and others with three. For example, 3.0 gives
        // "3" and 0.5 gives "0.500".
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.3f", value);
    }

    /**
     * The sales receipt of a settlement: header, one block per product, totals, payments,
     * member, remark and footer. Null for no order.
     */
    public ArrayList<PrintContent> buildReceipt(SettleOrderDetail order) {
        return buildReceipt(order, getSettings());
    }

    private ArrayList<PrintContent> buildReceipt(SettleOrderDetail order, ReceiptPrintSettings settings) {
        if (order == null) {
            return null;
        }
        PrintContentBuilder builder = newBuilder(settings);
        // A null title leaves the title line out, while an empty one is still appended.
        if (settings.getTitle() != null) {
            builder.appendTitle(settings.getTitle());
        }
        // The header kept for the order at its reprint: company, address, registration number.
        if (order.reprintInfo != null) {
            // Null and empty parts are skipped, so only the parts that were kept are printed.
            for (String line : new String[]{order.reprintInfo.companyName, order.reprintInfo.address, order.reprintInfo.regNo}) {
                if (line != null && line.length() > 0) {
                    builder.appendCenter(line);
                }
            }
        }
        // A reprinted return gets both marks, the reprint mark first.
        if (order.isReprint) {
            builder.appendCenter("(" + mContext.getString(R.string.aprint_receipt_reprint) + ")");
        }
        if (order.isReturn) {
            builder.appendCenter("(" + mContext.getString(R.string.aprint_receipt_return) + ")");
        }
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 2});
        // The bill number wins when non-empty. A null order number prints as empty text.
        String orderNo = order.billNumber != null && order.billNumber.length() > 0 ? order.billNumber : order.orderNo;
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_order_no), text(orderNo));
        // Without a time the time row is left out, whereas kitchen tickets fall back to the
        // current time.
        if (order.time != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(order.time);
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_time), time);
        }
        if (order.tableNumber != null && order.tableNumber.length() > 0) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_table), order.tableNumber);
        }
        if (order.operator != null) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_operator), order.operator);
        }
        if (order.guiderUserPhone != null && order.guiderUserPhone.length() > 0) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_guide), order.guiderUserPhone);
        }
        builder.appendDivider('-');
        // A column header row comes first. Each item then prints its name on its own line and a
        // 2:1:1 row of quantity with unit, price and amount.
        builder.setColumnWidths(new int[]{2, 1, 1});
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_qty), mContext.getString(R.string.aprint_receipt_price),
                mContext.getString(R.string.aprint_receipt_amount));
        // A null items list throws here.
        for (HashMap<String, Object> item : order.items) {
            builder.appendLine(text(item.get("sProductName")));
            // The price is printed as the map gives it, while the amount is reformatted to two
            // decimals. For example, qty 2, unit "pcs" and fAmount 3 print "2 pcs" and "3.00"; a
            // missing unit leaves "2 " with a trailing space.
            builder.appendColumns(qty(number(item.get("nProductQty"))) + " " + text(item.get("productUnitName")),
                    text(item.get("fPrice")), money(number(item.get("fAmount"))));
        }
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 1});
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_total), money(order.amount));
        // The discount and rounding rows are left out when zero.
        if (order.discountAmount != 0) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_discount), money(order.discountAmount));
        }
        if (order.rounding != 0) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_rounding), money(order.rounding));
        }
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_should_receive), money(order.shouldReceive));
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_actual_receive), money(order.actualReceive));
        // Change is summed over all payments and shown once. A zero sum shows no change row.
        double change = 0;
        // A null payTypeList throws here.
        for (PosActivityPayTypeItem pay : order.payTypeList) {
            builder.appendColumns(text(pay.name), money(pay.amount));
            change += pay.change;
        }
        if (change != 0) {
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_change), money(change));
        }
        // The member block appears only when a member is set. Points are printed with
        // String.valueOf.
        if (order.vipEntity != null) {
            builder.appendDivider('-');
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_member), text(order.vipEntity.name));
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_points), String.valueOf(order.point));
        }
        if (order.orderRemark != null && order.orderRemark.length() > 0) {
            builder.appendDivider('-');
            builder.appendLine(mContext.getString(R.string.aprint_receipt_remark) + ": " + order.orderRemark);
        }
        builder.appendDivider('-');
        // A non-null settlement always gives exactly one content.
        ArrayList<PrintContent> contents = new ArrayList<>();
        contents.add(finish(builder, settings));
        return contents;
    }

    public ArrayList<PrintContent> getPrintContents(SettleOrderDetail order) {
        return buildReceipt(order);
    }

    /** A sample receipt laid out by the settings being edited, for their preview and test print. */
    public ArrayList<PrintContent> getPrintContents(ReceiptPrintSettings settings) {
        // Only the fields the layout needs are filled, so the table, operator, guide, payment and
        // member rows are left out. sample.items is used without being assigned here. The Integer
        // quantity and Double amount go through number's Number branch, and the price is printed
        // as given.
        SettleOrderDetail sample = new SettleOrderDetail();
        sample.orderNo = "001";
        sample.time = new Date();
        HashMap<String, Object> item = new HashMap<>();
        item.put("sProductName", "Product A");
        item.put("nProductQty", 1);
        item.put("fPrice", "1.00");
        item.put("fAmount", 1.0);
        sample.items.add(item);
        sample.amount = 1.0;
        sample.shouldReceive = 1.0;
        sample.actualReceive = 1.0;
        return buildReceipt(sample, settings);
    }

    /** The tasks of the contents on every receipt printer, with the given settings. */
    public ArrayList<PrintTask2> getPrintTasks(ArrayList<PrintContent> contents, ReceiptPrintSettings settings) {
        // Task building and the delay are left to ReceiptPrinter2 with the settings passed in, not
        // the saved ones, so settings still being edited can be printed.
        return ReceiptPrinter2.getInstance(mContext).buildJobs(contents, settings);
    }

    public boolean saveSettings(ReceiptPrintSettings settings) {
        // Returns the delegate's result.
        return PrintSettingsDelegate.forContext(mContext).saveReceiptPrintSettings(settings);
    }

    /**
     * The receipt of a stock-in: header line, time, one block per product (name, barcode,
     * quantity and, when allowed, price and amount), remark.
     */
    public PrintContent buildStockReceipt(Date time, String header, ArrayList<HashMap<String, String>> products,
                                          String remark, boolean showPrice) {
        ReceiptPrintSettings settings = getSettings();
        PrintContentBuilder builder = newBuilder(settings);
        // A null or empty header falls back to the stock-in title.
        builder.appendTitle(header != null && header.length() > 0 ? header : mContext.getString(R.string.aprint_receipt_stock_title));
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 2});
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_time),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time));
        if (products != null && !products.isEmpty()) {
            // The order number is taken from the first product only, and the text "null" is
            // treated as missing.
            String orderNo = products.get(0).get("sOrderNo");
            if (orderNo != null && orderNo.length() > 0 && !"null".equals(orderNo)) {
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_order_no), orderNo);
            }
        }
        builder.appendDivider('-');
        double total = 0;
        if (products != null) {
            for (HashMap<String, String> product : products) {
                builder.appendLine(text(product.get("sProductName")));
                // The column widths are set again for each product because the price row below
                // switches to three columns.
                builder.setColumnWidths(new int[]{1, 2});
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_barcode), text(product.get("sBarcode")));
                if (showPrice) {
                    builder.setColumnWidths(new int[]{1, 1, 1});
                    builder.appendColumns(qty(number(product.get("nProductQty"))), money(number(product.get("fStockPrice"))),
                            money(number(product.get("amount"))));
                    // The total adds the amounts as given, not quantity times price, and only when
                    // prices are shown.
                    total += number(product.get("amount"));
                } else {
                    builder.appendColumns(mContext.getString(R.string.aprint_receipt_qty), qty(number(product.get("nProductQty"))));
                }
            }
        }
        builder.appendDivider('-');
        // Without prices no total row is printed.
        if (showPrice) {
            builder.setColumnWidths(new int[]{1, 1});
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_total), money(total));
        }
        if (remark != null && remark.length() > 0) {
            builder.appendLine(mContext.getString(R.string.aprint_receipt_remark) + ": " + remark);
        }
        return finish(builder, settings);
    }

    /** As {@link #buildPrintContent(List, Context)} for one product. */
    public PrintContent buildPrintContent(BarScaleProductEntity product, Context context) {
        List<BarScaleProductEntity> products = new ArrayList<>();
        products.add(product);
        return buildPrintContent(products, context);
    }

    /** The products sent to the barcode scales: each product's name, scale code, PLU, hot key and price. */
    public PrintContent buildPrintContent(List<BarScaleProductEntity> products, Context context) {
        ReceiptPrintSettings settings = getSettings();
        PrintContentBuilder builder = newBuilder(settings);
        builder.appendTitle(context.getString(R.string.aprint_receipt_product));
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 2});
        for (BarScaleProductEntity product : products) {
            builder.appendLine(text(product.getProductName()));
            builder.appendColumns(context.getString(R.string.pos_barcode_scale_product_scale_code), text(product.getScaleCode()));
            builder.appendColumns(context.getString(R.string.pos_barcode_scale_product_plu), text(product.getPlu()));
            builder.appendColumns(context.getString(R.string.pos_barcode_scale_product_hotkey), text(product.getHotKey()));
            // The price goes through number, so a numeric or textual price both print with two
            // decimals.
            builder.appendColumns(context.getString(R.string.aprint_receipt_price), money(number(product.getSalePrice())));
        }
        builder.appendDivider('-');
        return finish(builder, settings);
    }

    /** The list of the checked products: each product's name, barcode and sale price. */
    public PrintContent buildProductContent(Map<Long, Map<String, String>> products) {
        ReceiptPrintSettings settings = getSettings();
        PrintContentBuilder builder = newBuilder(settings);
        builder.appendTitle(mContext.getString(R.string.aprint_receipt_product));
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 2});
        // Only the map's values are printed, in its iteration order; the Long keys are not shown.
        for (Map<String, String> product : products.values()) {
            builder.appendLine(text(product.get("sProductName")));
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_barcode), text(product.get("sBarcode")));
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_price), money(number(product.get("fSalePrice"))));
        }
        builder.appendDivider('-');
        return finish(builder, settings);
    }

    /** The receipt of an unpaid order: header, its products with prices, total, remark. */
    private PrintContent buildOrderReceipt(OrderHeader header, List<OrderProduct> products) {
        ReceiptPrintSettings settings = getSettings();
        PrintContentBuilder builder = newBuilder(settings);
        // A null title leaves the title line out, as on the sales receipt.
        if (settings.getTitle() != null) {
            builder.appendTitle(settings.getTitle());
        }
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 2});
        // A null header leaves out the table, order, time and operator rows but keeps both
        // dividers.
        if (header != null) {
            if (header.tableNumber != null && header.tableNumber.length() > 0) {
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_table), header.tableNumber);
            }
            builder.appendColumns(mContext.getString(R.string.aprint_receipt_order_no), text(header.orderNo));
            if (header.createTime != null) {
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_time),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(header.createTime));
            }
            if (header.operator != null) {
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_operator), header.operator);
            }
        }
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{2, 1, 1});
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_qty), mContext.getString(R.string.aprint_receipt_price),
                mContext.getString(R.string.aprint_receipt_amount));
        double total = 0;
        if (products != null) {
            for (OrderProduct product : products) {
                // The amount is computed, not read. For example, price 1.2 at quantity 2.5 gives
                // 3.00, which is added to the total.
                double amount = product.price * product.getQuantity();
                total += amount;
                builder.appendLine(text(product.name));
                builder.appendColumns(qty(product.getQuantity()) + " " + text(product.getUnitName()), money(product.price), money(amount));
            }
        }
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 1});
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_total), money(total));
        if (header != null && header.remark != null && header.remark.length() > 0) {
            builder.appendLine(mContext.getString(R.string.aprint_receipt_remark) + ": " + header.remark);
        }
        return finish(builder, settings);
    }

    /** The receipt of the products just added to a held order. */
    public ArrayList<PrintContent> buildContents(HoldOrderPrintData data) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        // Only the modified entry's products are listed, and the total covers just those.
        contents.add(buildOrderReceipt(data.header, data.modifyEntry.products));
        return contents;
    }

    public ArrayList<PrintContent> createContent(HoldOrderPrintData data) {
        return buildContents(data);
    }

    /** The receipt of a whole held order. */
    public ArrayList<PrintContent> buildPendingContent(OrderEntity order) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        // One content from the order's header and all of its products.
        contents.add(buildOrderReceipt(order.header, order.products));
        return contents;
    }

    /**
     * The receipt of a stock check: title, shop, time, then each row's product, barcode, counted
     * quantity and, when wanted, the stock before; the first row's header text names the check.
     */
    public PrintContent buildCheckReceipt(Date time, String shopName, List<HashMap<String, String>> rows, String title,
                                          boolean showStock) {
        ReceiptPrintSettings settings = getSettings();
        PrintContentBuilder builder = newBuilder(settings);
        // A null title prints an empty title line.
        builder.appendTitle(title != null ? title : "");
        if (shopName != null) {
            builder.appendCenter(shopName);
        }
        builder.appendDivider('-');
        builder.setColumnWidths(new int[]{1, 2});
        builder.appendColumns(mContext.getString(R.string.aprint_receipt_time),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(time));
        if (rows != null && !rows.isEmpty()) {
            // The order number and operator are read from the first row only.
            HashMap<String, String> first = rows.get(0);
            if (first.get("sOrderNo") != null) {
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_order_no), first.get("sOrderNo"));
            }
            if (first.get("sUserName") != null) {
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_operator), first.get("sUserName"));
            }
            builder.appendDivider('-');
            for (HashMap<String, String> row : rows) {
                // Rows without productName print nothing, though the first row still supplies the
                // header fields above.
                if (row.get("productName") == null) {
                    continue;
                }
                builder.appendLine(row.get("productName"));
                builder.setColumnWidths(new int[]{1, 2});
                if (row.get("sBarcode") != null) {
                    builder.appendColumns(mContext.getString(R.string.aprint_receipt_barcode), row.get("sBarcode"));
                }
                // A missing or unparsable quantity prints 0.
                builder.appendColumns(mContext.getString(R.string.aprint_receipt_qty), qty(number(row.get("nProductQty"))));
                // The stock before is shown only when asked for and present. For example,
                // nStockQty "5" prints 5.
                if (showStock && row.get("nStockQty") != null) {
                    builder.appendColumns(mContext.getString(R.string.aprint_receipt_stock_before), qty(number(row.get("nStockQty"))));
                }
            }
        }
        builder.appendDivider('-');
        return finish(builder, settings);
    }
}
