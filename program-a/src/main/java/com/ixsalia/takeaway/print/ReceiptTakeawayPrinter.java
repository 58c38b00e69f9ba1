/*
 * Builds receipt-printer slips for takeaway orders (cancellation, other-order-confirmed and a
 * phone number error list) and turns them into delayed print tasks. One lazily created instance
 * keeps the application context and the print usage manager. Each build method lays out lines with
 * a PrintContentBuilder sized from the receipt settings, then repeats the result once per
 * configured copy. createPrintJobs, or toPrintJobs with current settings, pairs every content with
 * every receipt printer, and each task gets a PrintJobCallback and the configured delay.
 */
package com.ixsalia.takeaway.print;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.takeaway.R;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.date.DateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class ReceiptTakeawayPrinter implements KitchenPrintModelContract {

    private static ReceiptTakeawayPrinter sInstance;
    private int copyCount = 0;

    Context mContext;
    private PrintManager printManager;
    private PrintUsageManager printUsage;

    private ReceiptTakeawayPrinter(Context context) {
        this.mContext = context;
        printManager = PrintManager.INSTANCE;
        printUsage = PrintUsageManager.getInstance(mContext);
    }

    private PrintContentBuilder createBuilder(int paperWidth) {
        return createLayoutBuilder(paperWidth, RootApplication.dbVersion);
    }

    /**
     * tvlayoutver9 becomes the builder size, and the paper width is also stored as the "width"
     * data entry on the underlying builder; a width of 80 picks the 7/2/3 column set, any other
     * width picks 2/1/1.
     */
    private PrintContentBuilder createLayoutBuilder(int paperWidth, int tvlayoutver9) {
        PrintContentBuilder builder = new PrintContentBuilder();
        builder.setWidth(paperWidth);
        if (paperWidth == 80) {
            builder.setColumnWidths(new int[]{7, 2, 3});
        } else {
            builder.setColumnWidths(new int[]{2, 1, 1});
        }
        builder.setSize(tvlayoutver9);
        builder.getBuilder().putData2("width", "" + paperWidth);
        builder.setColumnWidths(new int[]{17, 15});
        return builder;
    }

    /**
     * Created on the first call from the application context; later context arguments are ignored.
     */
    public static ReceiptTakeawayPrinter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReceiptTakeawayPrinter(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * When the stored title is null, the shop name from ShopModel is used if present and
     * non-empty; otherwise the title stays null.
     */
    public ReceiptPrintSettings getSettings() {
        ReceiptPrintSettings settings = PrintSettingsDelegate.forContext(mContext).getReceiptPrintSettings();
        if (settings.getTitle() == null) {
            ShopModel.ShopInfo2 shopInfo = new ShopModel(mContext).getShopInfo();
            if (settings != null && shopInfo != null && !TextUtils.isEmpty(shopInfo.shopName)) {
                settings.setTitle(shopInfo.shopName);
            }
        }
        return settings;
    }

    public ArrayList<PrintTask2> toPrintJobs(ArrayList<PrintContent> printContents) {
        return createPrintJobs(printContents, getSettings());
    }

    /**
     * 取消订单
     */
    public ArrayList<PrintContent> buildCancelOrderContent(String vOrderId, String vOrderId2, String platformType) {
        PrintContentBuilder builder = createBuilder(getSettings().getWidth());

        // Size 2 replaces the dbVersion size from createBuilder; vOrderId2 goes in the title and
        // vOrderId on the order-number line.
        builder.setSize(2);
        builder.appendTitle(String.format(mContext.getString(R.string.print_content__cancel_order_number), vOrderId2));
        builder.appendDivider('-');
        // "meituan", "jd" and "eb" each have their own text; any other value, including null,
        // prints the eleme text.
        if ("meituan".equals(platformType)) {
            builder.appendLine(mContext.getString(R.string.print_content_cancel_order));
        } else if ("jd".equals(platformType)) {
            builder.appendLine(mContext.getString(R.string.print_content_cancel_jd_order));
        } else if ("eb".equals(platformType)){
            builder.appendLine(mContext.getString(R.string.print_content_cancel_eb_order));
        }else {
            builder.appendLine(mContext.getString(R.string.print_content_cancel_eleme_order));
        }
        builder.appendDivider('-');
        builder.appendLine(mContext.getString(R.string.print_content_order_no_label) + ":" + vOrderId);

        for (int i = 0; i < getSettings().getBottomLines(); i++) {
            builder.appendLine("");
        }

        // With copies set to 0 the list is empty and nothing is printed.
        return duplicateContent(builder.build(), getSettings().getCopies());
    }

    /**
     * 本单其他订单已确认
     */
    public ArrayList<PrintContent> buildOtherOrderConfirmedContent(String vOrderId, String vOrderId2, String platformType) {
        PrintContentBuilder builder = createBuilder(getSettings().getWidth());

        // Starts with a divider, then the current time, then the platform line formatted with
        // vOrderId2; vOrderId is not printed.
        builder.appendDivider('-');
        builder.appendLine(DateHelper.formatNow(RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormat)));
        if ("meituan".equals(platformType)) {
            builder.appendLine(String.format(mContext.getString(R.string.print_content_meituan_confirmed_by_other_order_number), vOrderId2));
        } else if ("jd".equals(platformType)) {
            builder.appendLine(String.format(mContext.getString(R.string.print_content_jd_confirmed_by_other_order_number), vOrderId2));
        } else {
            builder.appendLine(String.format(mContext.getString(R.string.print_content_eleme_confirmed_by_other_order_number), vOrderId2));
        }

        for (int i = 0; i < getSettings().getBottomLines(); i++) {
            builder.appendLine("");
        }

        return duplicateContent(builder.build(), getSettings().getCopies());
    }

    /**
     * 手机尾号错误信息
     */
    public ArrayList<PrintContent> buildPhoneNumberErrorContent(String printOrders) throws JSONException {
        // Parsed first, so malformed JSON throws JSONException before any layout is built.
        JSONArray jsonArray = new JSONArray(printOrders);

        PrintContentBuilder builder = createBuilder(getSettings().getWidth());
        // The raw JSON text is also kept as "print_orders" data on the underlying builder.
        builder.getBuilder().putData2("print_orders", printOrders);

        builder.setSize(2);
        builder.appendTitle(mContext.getString(R.string.meituan_phone_number_title));
        builder.appendLine(String.format(String.format(mContext.getString(R.string.meituan_print_phone_number_error_time), DateUtil.formatNow(RootApplication.getApplication().getResources().getString(com.ixsalia.infrastructure.R.string.pos_pos_SimpleDateFormat)))));
        builder.appendLine("");
        // each entry has the form "orderId/phoneDigits"
        for (int i = 0; i < jsonArray.length(); i++) {
            // Splits at the first "/": "12345/6789" gives orderID "12345" and "6789", and "1/2/3"
            // gives "1" and "2/3"; an entry with no "/" makes substring throw
            // StringIndexOutOfBoundsException.
            String entry = String.valueOf(jsonArray.get(i));
            String orderID = entry.substring(0, entry.indexOf("/"));
            String phoneLastFour = entry.substring(entry.indexOf("/") + 1, entry.length());
            // Entries are numbered from 1 in the printed list.
            builder.appendLine(String.format(mContext.getString(R.string.meituan_phone_number_error_orderid), i + 1, orderID));
            builder.appendLine(String.format(mContext.getString(R.string.meituan_phone_number), phoneLastFour));
        }

        for (int i = 0; i < getSettings().getBottomLines(); i++) {
            builder.appendLine("");
        }

        return duplicateContent(builder.build(), getSettings().getCopies());
    }

    /**
     * One task per receipt printer for a single content, with the settings read once for all of
     * them.
     */
    public ArrayList<PrintTask2> createJobsForPrinters(PrintContent printContent) {
        ArrayList<PrintTask2> printJobs = new ArrayList<>();
        List<PrinterInfo> printers = getPrinters();
        ReceiptPrintSettings settings = getSettings();
        for (PrinterInfo printer : printers) {
            printJobs.add(createPrintJob(printer, printContent, settings));
        }
        return printJobs;
    }

    public List<PrinterInfo> getPrinters() {
        return printUsage.getReceiptPrinters();
    }

    /**
     * Adds the same content object times times rather than separate copies.
     */
    private ArrayList<PrintContent> duplicateContent(PrintContent content, int times) {
        ArrayList<PrintContent> contents = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            contents.add(content);
        }
        return contents;
    }

    /**
     * For zero or one content, printers form the outer loop and the given settings are used. For
     * more, each content goes through createJobsForPrinters, which re-reads the printers and uses
     * getSettings instead of the argument. For example, two copies and three printers give six
     * tasks ordered c1p1, c1p2, c1p3, c2p1, c2p2, c2p3. An empty list yields no tasks.
     */
    public ArrayList<PrintTask2> createPrintJobs(ArrayList<PrintContent> printContents, ReceiptPrintSettings settings) {
        ArrayList<PrintTask2> printJobs = new ArrayList<PrintTask2>();

        if (printContents.size() <= 1) {
            for (PrinterInfo printer : getPrinters()) {
                for (PrintContent printContent : printContents) {
                    printJobs.add(createPrintJob(printer, printContent, settings));
                }
            }
        } else {
            for (PrintContent printContent : printContents) {
                printJobs.addAll(createJobsForPrinters(printContent));
            }
        }

        return printJobs;
    }

    public PrintTask2 createPrintJob(PrinterInfo printer, PrintContent content, ReceiptPrintSettings settings) {
        PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printer).createPrintTask(content);

        // The callback gets both this printer helper and the task it observes.
        printTask.setObserver(new PrintJobCallback(this, printTask));
        // The delay setting is in seconds and is converted to milliseconds, so 3 becomes 3000.
        printTask.setDelay(TimeUnit.SECONDS.toMillis(settings.getDelay()));

        return printTask;
    }

}
