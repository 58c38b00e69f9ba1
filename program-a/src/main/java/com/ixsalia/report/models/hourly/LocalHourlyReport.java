/*
 * Builds an hourly sales report from the local SQLite database opened in the constructor. Each
 * cursor row becomes a display map, and a date header map is inserted whenever the formatted date
 * changes. setSortOrder must be called before queryData, because its argument is the SQL text that
 * queryData puts in front of the query's limit clause. Grouping uses the lastGroupDate and totals
 * held in the shared HourlyReportContext, so a later page can continue the same day without
 * repeating its header.
 */
package com.ixsalia.report.models.hourly;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalHourlyReport implements HourlyReportSource {

    private SQLiteDatabase db;
    private HourlyReportContext reportState;
    private Context mContext;
    private String sqlPrefix;

    public LocalHourlyReport(Context mContext, HourlyReportContext reportState) {
        super();
        this.mContext = mContext;
        this.reportState = reportState;

        this.db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();

        // An empty limit clause marks an unpaged chart query. Such a query neither updates hasMore
        // nor fetches a separate total for the last day.
        boolean isChartQuery = query.limit.length() == 0;

        Cursor c = db.rawQuery(sqlPrefix + query.limit, null);

        // 检查分页查询是否还有下一页数据
        if (!isChartQuery) {
            // A full page (row count at least the page size) means more rows may follow; a shorter
            // page ends paging.
            reportState.setHasMore(c.getCount() >= reportState.getPageSize());
        }


        boolean enableQueryForTotal = reportState.isTotalEnabled();

        double dEmployeeAvgSumFQty = 0;
        double dSumFQty = 0;
        double dSumFAmount = 0;
        double dSumMoney = 0;

        HashMap<String, String> map;
        HashMap<String, String> timeItem = null;
        // One Time instance is reused for every row, and set() overwrites it with the row's
        // millisecond timestamp from column 0.
        Time cal = new Time();
        String day;
        String groupByType = reportState.getTimeFormat(Time.class);

        while (c.moveToNext()) {
            map = new HashMap<>();//一条销售信息作为子列表
            cal.set(c.getLong(0));
            // Labels the hour slot: hour 9 gives "9:00-10:00", and hour 23 gives "23:00-24:00".
            map.put(HourlyReportContext.KEY_TIME_RANGE, cal.hour + ":00-" + (cal.hour + 1) + ":00");
            int fQty = c.getInt(1);
            map.put(HourlyReportContext.KEY_ORDER_COUNT, ToastUtil.formatNumber(mContext, fQty, false));
            double fAmount = c.getDouble(2);
            map.put(HourlyReportContext.KEY_AMOUNT, reportState.currencySymbol + ToastUtil.formatNumber(mContext, fAmount, true));
            // With zero orders, the average shows the raw amount instead of dividing by a zero
            // count.
            if (fQty == 0) {
                map.put(HourlyReportContext.KEY_AVERAGE_AMOUNT, reportState.currencySymbol + ToastUtil.formatNumber(mContext, fAmount, true));
            } else {
                map.put(HourlyReportContext.KEY_AVERAGE_AMOUNT, reportState.currencySymbol + ToastUtil.formatNumber(mContext, fAmount / fQty, true));
            }

            // Column 3 is shown under the product-quantity key and summed into the third total.
            double dEmployeeAvgSumMoney = c.getDouble(3);
            map.put(HourlyReportContext.KEY_PRODUCT_QTY, ToastUtil.formatNumber(mContext, dEmployeeAvgSumMoney, false));

            if (enableQueryForTotal) {
                dSumFQty += fQty;
                dEmployeeAvgSumFQty += dEmployeeAvgSumMoney;
                dSumFAmount += fAmount;
            }

            day = cal.format( groupByType);

            // A row whose date matches the last header adds to the running day sum, even if that
            // header came from an earlier page. In that case timeItem is still null, so the amount
            // is not counted here.
            if (day.equals(reportState.lastGroupDate)) {
                if (null != timeItem) {
                    dSumMoney += fAmount;
                }

            } else {
                //生成父列表
                HashMap<String, String> dayItem = new HashMap<>();

                dayItem.put(HourlyReportContext.KEY_DATE, day);
                dayItem.put("day", reportState.getDayText(day));
                dayItem.put("week", reportState.getWeekText(cal.weekDay));

                BaseReportModel.markGroupHeader(dayItem);

                rows.add(dayItem);

                reportState.lastGroupDate = day;

                // Closes out the previous header with its sum before switching to the new one; on
                // a page's first header, timeItem is null. Example: hours 9 and 10 of day A, then
                // hour 8 of day B, give A the total amt9 + amt10, and B starts at amt8.
                reportState.setGroupTotal(timeItem, dSumMoney);
                timeItem = dayItem;
                dSumMoney = fAmount;
            }

            rows.add(map);
        }
        c.close();

        // The last day may continue on the next page. So for paged queries that need it, the total
        // comes from a full-day query instead of this page's partial sum.
        if (null != timeItem) {
            if (reportState.needsGroupTotalQuery() && !isChartQuery) {
                double sum = reportState.queryGroupTotal(reportState.lastGroupDate, filter.getUserID());
                reportState.setGroupTotal(timeItem, sum);
            } else {
                reportState.setGroupTotal(timeItem, dSumMoney);
            }
        }


        // Totals are replaced only when enabled; otherwise the earlier array in the report state
        // stays as it is.
        if (enableQueryForTotal) {
            reportState.totals = new double[3];
            reportState.totals[0] = dSumFQty;
            reportState.totals[1] = dSumFAmount;
            reportState.totals[2] = dEmployeeAvgSumFQty;
        }

        return rows;
    }

    @Override
    public double[] getSummary(String sql, ReportQuery query, ReportFilter filter) {
        // A fresh zeroed array means an empty result gives all-zero totals.
        reportState.totals = new double[3];

        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                reportState.totals[0] = cursor.getDouble(0);
                reportState.totals[1] = cursor.getDouble(1);
                reportState.totals[2] = cursor.getDouble(2);
            }
            cursor.close();
        }

        return reportState.totals;
    }

    @Override
    public void setSortOrder(String sqlPrefix) {
        this.sqlPrefix = sqlPrefix;
    }

    @Override
    public double querySum(String sql, long userId, long startTime, long endTime) {
        double sum = 0;
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                // Only the first column of the first row is read; with no row, the sum stays 0.
                sum = cursor.getDouble(0);
            }
            cursor.close();
        }
        return sum;
    }
}
