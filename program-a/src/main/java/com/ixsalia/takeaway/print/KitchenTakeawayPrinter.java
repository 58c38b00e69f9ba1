/*
 * Builds kitchen-printer slips for takeaway orders: a cancellation notice and an
 * other-order-confirmed notice. One lazily created shared instance holds the application context,
 * the print manager and the print usage manager. Each build method reads the kitchen print
 * settings for paper width and trailing blank lines, lays out lines with a PrintContentBuilder,
 * and returns a list holding one built content. getPrinters supplies the kitchen printers from the
 * usage manager.
 */
package com.ixsalia.takeaway.print;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.takeaway.R;
import com.ixsalia.util.date.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class KitchenTakeawayPrinter implements KitchenPrintModelContract {
    private Context mContext;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile KitchenTakeawayPrinter sInstance = null;

    private PrintManager printManager;
    private PrintUsageManager printUsage;

    private KitchenTakeawayPrinter(Context context) {
        this.mContext = context;
        printManager = PrintManager.INSTANCE;
        printUsage = PrintUsageManager.getInstance(this.mContext);
    }

    /**
     * Size starts as RootApplication.dbVersion, and columns are fixed at 17 and 15 whatever the
     * paper width; callers may change the size afterwards.
     */
    private PrintContentBuilder createBuilder(int paperWidth) {
        PrintContentBuilder builder = new PrintContentBuilder();
        builder.setWidth(paperWidth);
        builder.setSize(RootApplication.dbVersion);
        builder.setColumnWidths(new int[]{17, 15});
        return builder;
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one. Only the application context is kept, and
     * the context passed on later calls is ignored.
     */
    public static KitchenTakeawayPrinter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KitchenTakeawayPrinter.class) {
                if (sInstance == null) {
                    sInstance = new KitchenTakeawayPrinter(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Settings are fetched anew on each call, so the build methods see current values, including
     * inside their blank-line loops.
     */
    public KitchenPrintSettings getSettings() {
        return PrintSettingsDelegate.forContext(mContext).getKitchenPrintSettings();
    }

    public ArrayList<PrintContent> buildCancelOrderContent(String orderNo, String orderId, String platformType){
        ArrayList<PrintContent> printOrderList = new ArrayList<>();
        PrintContentBuilder builder = createBuilder(getSettings().getWidth());

        // Replaces the dbVersion size set in createBuilder for this slip.
        builder.setSize(2);
        builder.appendTitle(String.format(mContext.getString(R.string.print_content__cancel_order_number), orderId));
        builder.appendDivider('-');
        // Only "meituan" and "jd" get their own text; any other value, including null, prints the
        // eleme text, and calling equals on the literal avoids a null dereference.
        if ("meituan".equals(platformType)) {
            builder.appendLine(mContext.getString(R.string.print_content_cancel_order));
        } else if ("jd".equals(platformType)) {
            builder.appendLine(mContext.getString(R.string.print_content_cancel_jd_order));
        } else {
            builder.appendLine(mContext.getString(R.string.print_content_cancel_eleme_order));
        }
        builder.appendDivider('-');
        builder.appendLine(mContext.getString(R.string.print_content_order_no_label) + ":" + orderNo);

        // Adds getBottomLines empty lines at the end, for example three for a value of 3; zero or
        // a negative value adds none.
        for (int i = 0; i < getSettings().getBottomLines(); i++) {
            builder.appendLine("");
        }

        // A single content is returned; the copies setting is not applied here.
        printOrderList.add(builder.build());

        return printOrderList;
    }

    public ArrayList<PrintContent> buildOtherOrderConfirmedContent(String otherNo, String portNo, String platformType) {
        ArrayList<PrintContent> printOrderList = new ArrayList<>();
        PrintContentBuilder builder = createBuilder(getSettings().getWidth());

        // The first line is the current time, formatted with the app's date pattern resource.
        builder.appendLine(DateHelper.formatNow(RootApplication.getApplication().getResources().getString(R.string.pos_pos_SimpleDateFormat)));
        // Like the cancel slip, unknown platform values fall back to the eleme wording; portNo
        // fills the format placeholder.
        if ("meituan".equals(platformType)) {
            builder.appendLine(String.format(mContext.getString(R.string.print_content_meituan_confirmed_by_other_order_number), portNo));
        } else if ("jd".equals(platformType)) {
            builder.appendLine(String.format(mContext.getString(R.string.print_content_jd_confirmed_by_other_order_number), portNo));
        } else {
            builder.appendLine(String.format(mContext.getString(R.string.print_content_eleme_confirmed_by_other_order_number), portNo));
        }
        builder.appendLine(mContext.getString(R.string.enabled_automatic_order_acceptance));
        builder.appendLine(mContext.getString(R.string.bound_other_brand_cloud_printers));
        builder.appendLine(mContext.getString(R.string.contact_customer_service_for_assistance));

        for (int i = 0; i < getSettings().getBottomLines(); i++) {
            builder.appendLine("");
        }

        printOrderList.add(builder.build());
        return printOrderList;
    }

    public List<PrinterInfo> getPrinters() {
        return printUsage.getKitchenPrinters();
    }
}
