package com.ixsalia.report.models.datasource3;

import android.content.Context;

import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.text.DateFormatSymbols;

/**
 * The transaction report's row keys and value formats, shared by its local source
 * (OrderReportModel) and its online source (OnlineReportDataSource), and the paging state both
 * carry between pages: the day of the last header row and the page totals. The report that shows
 * the rows says whether a day's totals are queried on their own, and answers that query.
 */
public abstract class ReportDataHelper {

    public static final String DATE_KEY = "date";
    public static final String TIME_KEY = "time";
    /** The product names of an order row; the week day of a header row. */
    public static final String TITLE_KEY = "productNames";
    public static final String TYPE_NAMES_KEY = "typeNames";
    public static final String AMOUNT_KEY = "amount";
    public static final String PROFIT_KEY = "profit";
    public static final String POINT_KEY = "point";
    public static final String NET_AMOUNT_KEY = "realAmount";
    public static final String TAX_KEY = "tax";
    public static final String DISCOUNT_KEY = "discount";
    public static final String ROUNDING_KEY = "amountRounding";
    public static final String SERVICE_CHARGE_KEY = "serviceCharge";
    public static final String SOURCE_KEY = "sourceDesc";
    public static final String MEMBER_BALANCE_KEY = "bpartnerNewAmount";
    public static final String MEMBER_NUMBER_KEY = "bpartnerNumber";
    public static final String USER_PHONE_KEY = "userPhone";
    public static final String BILL_NUMBER_KEY = "billNumber";
    public static final String TABLE_NUMBER_KEY = "tableNum";
    public static final String GUIDER_NAME_KEY = "guiderName";
    public static final String REMARK_KEY = "remark";
    public static final String CUSTOM_PAY_NAME_KEY = "customPayName";
    /** Each pay type's amount of an order row stands under this prefix and the pay type id. */
    public static final String PAY_TYPE_KEY_PREFIX = "payType_";

    /** The day (date part of the row time) of the last header row; "" before the first page. */
    public String lastDate = "";
    /** The online source's totals of the loaded orders: count, amount, profit. */
    public double[] pageSummary;

    /** Labels of order sources 0 (POS), 1 (online) and 3 (takeaway). */
    public final String posSourceName;
    public final String onlineSourceName;
    public final String takeawaySourceName;

    protected ReportDataHelper(Context context) {
        posSourceName = context.getString(R.string.report_order_source_pos);
        onlineSourceName = context.getString(R.string.report_order_source_online);
        takeawaySourceName = context.getString(R.string.report_order_source_takeaway);
    }

    /**
     * Whether the totals of the last day on a page come from a query of that whole day.
     */
    public abstract boolean useDaySummary();

    /**
     * The totals of one day: formatted amount, order count, formatted preferential amount.
     */
    public abstract String[] getDaySummary(String date);

    public String formatAmount(double amount) {
        return ToastUtil.formatAmount(amount);
    }

    public String formatAmountText(String amount) {
        return ToastUtil.formatAmount(ToastUtil.parseDouble(amount));
    }

    public String formatQuantity(String quantity) {
        return ToastUtil.formatQty(quantity);
    }

    public String getPayTypeKey(String payTypeId) {
        return PAY_TYPE_KEY_PREFIX + payTypeId;
    }

    /** A header row's label: its day as the rows give it. */
    public String getDateLabel(String date) {
        return date;
    }

    /** The name of a week day numbered as Time.weekDay (0 = Sunday). */
    public String getWeekDayName(int weekDay) {
        return DateFormatSymbols.getInstance().getWeekdays()[weekDay + 1];
    }
}
