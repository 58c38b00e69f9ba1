/*
 * Builds the same hourly sales report as the local source, but from a server. Each request sends a
 * JSON parameter map through NetworkClient and parses the response message as string maps.
 * queryData turns each returned record into a display row, inserts a date header whenever the
 * formatted date changes, and fills header totals through the shared HourlyReportContext.
 * getSummary fetches the overall totals and querySum fetches one summed value. A failed response
 * shows its message as a toast, and exceptions are printed, leaving empty rows or default results.
 */
package com.ixsalia.report.models.hourly;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemoteHourlyReport implements HourlyReportSource {

    private HourlyReportContext reportState;
    private Context mContext;
    private String sqlPrefix;

    public RemoteHourlyReport(Context mContext, HourlyReportContext reportState) {
        super();
        this.mContext = mContext;
        this.reportState = reportState;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

        // An empty limit clause marks an unpaged chart query, which skips hasMore and the separate
        // last-day total.
        boolean isChartQuery = query.limit.length() == 0;

        // Request parameters copy the filter dates, page, employee and limit string unchanged, so
        // an empty limit is also sent as empty.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", filter.getStart());
        paramsMap.put("end", filter.getEnd());
        paramsMap.put("page", query.page);

        paramsMap.put("employeeID", filter.getUserID());

        paramsMap.put("limit", query.limit);

        NetworkClient networkClient = new NetworkClient();
        // Saved so a failure part-way through can restore it. Otherwise the next page would treat
        // a day whose header was thrown away as already shown.
        String prevGroupDate = reportState.lastGroupDate;
        try {
            // Posts to the period sales report URL. When the success flag is false, the message
            // holds the error text, which is toasted before returning no rows.
            LqkResponse lqkResponse = networkClient.post(networkClient.toJson(paramsMap), ServerUrls.INSTANCE.periodSalesReport(), 1);

            if (!lqkResponse.getIsSuccess()) {
                ToastUtil.showToast(lqkResponse.getMessage());
                return rows;
            }

            // On success, the message holds a JSON array of records with the keys dateTime,
            // orderCount, fAmount and nProductQty; a null parse result gives no rows.
            ArrayList<Map<String, String>> cursor = JsonUtils.jsonArrayToStringMapList(lqkResponse.getMessage());
            if (null == cursor) {
                return rows;
            }

            if (!isChartQuery) {
                // A response at least as long as the page size means more rows may follow.
                reportState.setHasMore(cursor.size() >= reportState.getPageSize());
            }

            boolean enableQueryForTotal = reportState.isTotalEnabled();

            double dSumFQty = 0;
            double dSumFAmount = 0;
            double dEmployeeAvgSumFQty = 0;
            double dTotal = 0;


            HashMap<String, String> map;
            HashMap<String, String> timeItem = null;
            Time cal = new Time();
            String day;
            String groupByType = reportState.getTimeFormat(Time.class);

            for (Map<String, String> c : cursor) {
                map = new HashMap<>();//一条销售信息作为子列表
                // dateTime is a millisecond timestamp sent as text; the hour label and weekday are
                // taken from it.
                cal.set(ToastUtil.parseLong(c.get("dateTime")));
                map.put(HourlyReportContext.KEY_TIME_RANGE, cal.hour + ":00-" + (cal.hour + 1) + ":00");

                int fQty = ToastUtil.parseInt(c.get("orderCount"));
                map.put(HourlyReportContext.KEY_ORDER_COUNT, ToastUtil.formatNumber(mContext, fQty, false));

                double fAmount = ToastUtil.parseDouble(c.get("fAmount"));
                map.put(HourlyReportContext.KEY_AMOUNT, reportState.currencySymbol + ToastUtil.formatNumber(mContext, fAmount, true));
                // With zero orders, the average shows the raw amount instead of dividing by a zero
                // count.
                if (fQty == 0) {
                    map.put(HourlyReportContext.KEY_AVERAGE_AMOUNT, reportState.currencySymbol + ToastUtil.formatNumber(mContext, fAmount, true));
                } else {
                    map.put(HourlyReportContext.KEY_AVERAGE_AMOUNT, reportState.currencySymbol + ToastUtil.formatNumber(mContext, fAmount / fQty, true));
                }

                double fEmployeeAvgQty = ToastUtil.parseDouble(c.get("nProductQty"));
                map.put(HourlyReportContext.KEY_PRODUCT_QTY, ToastUtil.formatNumber(mContext, fEmployeeAvgQty, false));

                if (enableQueryForTotal) {
                    dSumFQty += fQty;
                    dSumFAmount += fAmount;
                    dEmployeeAvgSumFQty += fEmployeeAvgQty;
                }

                day = cal.format(groupByType);

                // A date matching the last header, even one from an earlier page, extends the
                // running day sum only when this page has its own header.
                if (day.equals(reportState.lastGroupDate)) {
                    if (null != timeItem) {
                        dTotal += fAmount;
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

                    // Closes the previous header with its sum; timeItem is null for a page's first
                    // header. Example: amounts 50 and 30 on day A, then 20 on day B, give A the
                    // total 80, and B starts at 20.
                    reportState.setGroupTotal(timeItem, dTotal);
                    timeItem = dayItem;
                    dTotal = fAmount;
                }

                rows.add(map);

            }

            // Because the last day may run onto the next page, paged queries that need it fetch
            // the full-day total instead of using this page's partial sum.
            if (null != timeItem) {
                if (reportState.needsGroupTotalQuery() && !isChartQuery) {
                    double sum = reportState.queryGroupTotal(reportState.lastGroupDate, filter.getUserID());
                    reportState.setGroupTotal(timeItem, sum);
                } else {
                    reportState.setGroupTotal(timeItem, dTotal);
                }
            }

            // Totals are replaced only when enabled; otherwise the earlier array stays in the
            // report state.
            if (enableQueryForTotal) {
                reportState.totals = new double[3];
                reportState.totals[0] = dSumFQty;
                reportState.totals[1] = dSumFAmount;
                reportState.totals[2] = dEmployeeAvgSumFQty;
            }

        } catch (Exception e) {
            // Any exception discards the rows built so far and returns an empty list, restoring
            // the previous group date.
            e.printStackTrace();
            rows.clear();
            reportState.lastGroupDate = prevGroupDate;
        }

        return rows;
    }

    @Override
    public double[] getSummary(String sql, ReportQuery query, ReportFilter filter) {
        // Reset first, so every early return hands back zeros.
        reportState.totals = new double[3];

        HashMap<String, Object> paramsMap = new HashMap<>();
        // Unlike queryData, the range comes from the query's start and end times rather than the
        // filter, and no employee is sent.
        paramsMap.put("start", query.startTime);
        paramsMap.put("end", query.endTime);

        NetworkClient networkClient = new NetworkClient();
        try {
            LqkResponse lqkResponse = networkClient.post(networkClient.toJson(paramsMap), ServerUrls.INSTANCE.timeSalesSum(), 1);

            if (!lqkResponse.getIsSuccess()) {
                ToastUtil.showToast(lqkResponse.getMessage());
                return reportState.totals;
            }

            // The message is a JSON object whose "data" entry is itself a JSON array string. From
            // its first element, count0, sum0 and sum2 become the order count, the amount and the
            // third total.
            HashMap<String, String> map = JsonUtils.jsonToStringMap(lqkResponse.getMessage());
            if (null == map || map.size() == 0 || !map.containsKey("data")) {
                return reportState.totals;
            }

            ArrayList<Map<String, String>> summaryReport = JsonUtils.jsonArrayToStringMapList(map.get("data"));
            if (null == summaryReport) {
                return reportState.totals;
            }

            // An empty array makes get(0) throw, and the catch below absorbs it, so the zeroed
            // totals are returned.
            Map<String, String> hashMap = summaryReport.get(0);
            reportState.totals[0] = ToastUtil.parseDouble(hashMap.get("count0"));
            reportState.totals[1] = ToastUtil.parseDouble(hashMap.get("sum0"));
            reportState.totals[2] = ToastUtil.parseDouble(hashMap.get("sum2"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reportState.totals;
    }

    @Override
    public void setSortOrder(String sqlPrefix) {
        this.sqlPrefix = sqlPrefix;
    }

    @Override
    public double querySum(String sql, long userId, long startTime, long endTime) {
        // Stays 0 when the request fails, when the parsed map is null or empty, or when an
        // exception occurs.
        double dTotal = 0;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("start", startTime);
        paramsMap.put("end", endTime);
        paramsMap.put("employeeID", userId);

        NetworkClient networkClient = new NetworkClient();
        try {
            // Unlike getSummary, sum0 is read straight from the top-level message object, not from
            // a data array.
            LqkResponse lqkResponse = networkClient.post(networkClient.toJson(paramsMap), ServerUrls.INSTANCE.periodSalesSumReport(), 1);

            if (!lqkResponse.getIsSuccess()) {
                ToastUtil.showToast(lqkResponse.getMessage());
            } else {
                HashMap<String, String> map = JsonUtils.jsonToStringMap(lqkResponse.getMessage());
                if (null != map && !map.isEmpty()) {
                    dTotal = ToastUtil.parseDouble(map.get("sum0"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dTotal;
    }
}
