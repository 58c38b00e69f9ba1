package com.ixsalia.report.models.hourly;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The period (hourly) sales report: per hour of the filter's range, newest first, the order count,
 * the amount, the average per order and the item quantity, under a header row per day that holds
 * the day's amount. Read from this device's T_PRODUCTDOC with the operating report's rules (types
 * 100001, 100015 and 100047, deleted rows left out; 100001, 100047 and 100048 count up, others
 * down) or from the server, as the data source type says. The sources run the statements as
 * given, so the shop, range and user (all numbers) and the day text are written into them.
 */
public class HourlyReportContext extends BaseReportModel {

    public static final String KEY_DATE = "date";
    public static final String KEY_TIME_RANGE = "timeRange";
    public static final String KEY_ORDER_COUNT = "orderCount";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_AVERAGE_AMOUNT = "averageAmount";
    public static final String KEY_PRODUCT_QTY = "productQty";

    private static final String SIGN = "case when nProductTransacType in(100001,100047,100048) then 1 else -1 end";

    public final String currencySymbol = RootApplication.getCurrencySymbol2();
    /** The day of the last header row; a page that goes on with that day adds no second header. */
    public String lastGroupDate = "";
    /** Order count, amount and item quantity of the range. */
    public double[] totals = new double[3];
    private final ReportDataSourceProxy dataSource;

    public HourlyReportContext(Context context) {
        super(context);
        dataSource = new ReportDataSourceProxy(context, this);
    }

    public String getTimeFormat(Class<?> formatter) {
        return getTimeFormatPattern(formatter);
    }

    public String getDayText(String day) {
        return localizeDate(day);
    }

    public String getWeekText(int weekDay) {
        return DateFormatSymbols.getInstance().getWeekdays()[weekDay + 1];
    }

    public boolean isTotalEnabled() {
        return true;
    }

    /** A day's amount is queried on its own while later pages may still hold more of that day. */
    public boolean needsGroupTotalQuery() {
        return hasMoreData();
    }

    public double queryGroupTotal(String day, long userID) {
        String sql = "select sum(" + SIGN + "*fAmount)" + from(userID)
                + " and strftime('" + getTimeFormat(android.text.format.Time.class) + "',nDateTime/1000,'unixepoch','localtime')='" + day.replace("'", "") + "'";
        long dayStart = filter.getStart();
        try {
            dayStart = new SimpleDateFormat(getDatePattern(), Locale.getDefault()).parse(day).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataSource.querySum(sql, userID, Math.max(dayStart, filter.getStart()), Math.min(dayStart + 24 * 3600000L - 1, filter.getEnd()));
    }

    /** Puts a day's amount on its header row. */
    public void setGroupTotal(HashMap<String, String> dayItem, double amount) {
        if (dayItem != null) {
            dayItem.put(KEY_AMOUNT, currencySymbol + ToastUtil.formatAmount(amount));
        }
    }

    private String from(long userID) {
        String sql = " from t_productdoc where nShopID=" + ToastUtil.parseLong(getShopID())
                + " and nDateTime>=" + filter.getStart() + " and nDateTime<=" + filter.getEnd()
                + " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in(100001,100015,100047)";
        if (userID > 1L) {
            sql += " and nUserID=" + userID;
        }
        return sql;
    }

    private ReportQuery buildQuery() {
        ReportQuery query = new ReportQuery();
        if (0 == PosSettings.getInstance().getDataSourceType()) {
            query.limit = getLimit();
        } else {
            query.limit = isQueryAll() ? "" : String.valueOf(getPageSize());
            query.page = page++;
        }
        return query;
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        if (page == 0) {
            lastGroupDate = "";
        }
        dataSource.setSortOrder("select (nDateTime/3600000)*3600000 hourTime,count(distinct sOrderNo),sum(" + SIGN + "*fAmount)"
                + ",sum(" + SIGN + "*nProductQty)" + from(filter.getUserID()) + " group by hourTime order by hourTime desc");
        return dataSource.queryData(buildQuery(), filter);
    }

    @Override
    protected double[] getTotals() {
        String sql = "select count(distinct sOrderNo),sum(" + SIGN + "*fAmount),sum(" + SIGN + "*nProductQty)" + from(filter.getUserID());
        int currentPage = page;
        ReportQuery query = buildQuery();
        page = currentPage;
        return dataSource.getSummary(sql, query, filter);
    }
}
