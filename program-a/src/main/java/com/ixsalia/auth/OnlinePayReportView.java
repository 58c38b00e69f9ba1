/*
 * Builds one receipt text for a shift summary. Given any other kind of data it prints nothing. It
 * reads the paper width from the receipt printer's settings, the shop name from a short-lived
 * ShopModel, and the user name and float from the app's preference manager. The begin and end
 * times and the lines per pay type come from the CashSummaryData itself. The rows are added in
 * order to a PrintContentBuilder: header, a divider, a two-column block, another divider, the pay
 * types, a divider and the total.
 */
package com.ixsalia.auth;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.print.PrintJobPlanner;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.Collections;
import java.util.List;

/**
 * The shift receipt of {@link ShiftPrintProvider}: the shop, the shift's cashier, period and float,
 * the takings per pay type and the total, on the receipt printer's paper width.
 */
class OnlinePayReportView implements PrintJobPlanner.PrintHelper {
    private final ShiftPrintProvider provider;

    OnlinePayReportView(ShiftPrintProvider provider) {
        this.provider = provider;
    }

    @Override
    public List<PrintContent> buildContents(Object data, String tag, PrintJobPlanner.PrintTrigger trigger, PrintTypeMarker marker, PrinterSelection printer) {
        // Any other data gives an empty list, so nothing is printed for it.
        if (!(data instanceof CashSummaryData)) {
            return Collections.emptyList();
        }
        CashSummaryData shift = (CashSummaryData) data;
        Context context = provider.context;
        // The same width sets the builder's line width and chooses the column split below.
        int width = ReceiptPrinter.getInstance(RootApplication.getApplication()).getPrinterSettings().getWidth();
        PrintContentBuilder builder = new PrintContentBuilder(new PrintContent.Builder());
        builder.setWidth(width);
        ShopModel shopModel = new ShopModel(RootApplication.getApplication());
        builder.appendCenter(shopModel.getShopInfo().shopName);
        shopModel.close();
        builder.appendCenter(context.getString(R.string.pos_shift_title));
        builder.appendDivider('-');
        // A width of 58 gets two columns of 16, and any other width two columns of 24.
        int[] columns = width == 58 ? new int[]{16, 16} : new int[]{24, 24};
        builder.setColumnWidths(columns);
        // One Time object is reused: it is set to the begin millis and formatted, then set to the
        // end millis, and both use the pattern held in a string resource.
        Time time = new Time();
        time.set(shift.begin);
        builder.appendColumns(context.getString(com.ixsalia.db.R.string.pos_print_time_begin), time.format(context.getString(com.ixsalia.db.R.string.pos_pos_SimpleDF)));
        time.set(shift.end);
        builder.appendColumns(context.getString(com.ixsalia.db.R.string.pos_print_time_end), time.format(context.getString(com.ixsalia.db.R.string.pos_pos_SimpleDF)));
        builder.appendColumns(context.getString(R.string.shift_user), RootApplication.getIxsaliaPreferenceManager().getUserName());
        // The float is stored as a string, so it is parsed before it is formatted as an amount.
        builder.appendColumns(context.getString(R.string.shift_tills),
                ToastUtil.formatAmount(StringUtils.parseDouble(RootApplication.getIxsaliaPreferenceManager().getImprestAmount())));
        builder.appendDivider('-');
        // One row per pay type, in the order of the details list; an empty list leaves just the
        // dividers around nothing.
        for (CashSummaryItem item : shift.details) {
            builder.appendColumns(item.typeName, ToastUtil.formatAmount(item.amount));
        }
        builder.appendDivider('-');
        builder.appendColumns(context.getString(com.ixsalia.db.R.string.total_receipts), ToastUtil.formatAmount(shift.turnover));
        // Two blank lines close the receipt after the total.
        builder.appendLine("");
        builder.appendLine("");
        return Collections.singletonList(builder.build());
    }
}
