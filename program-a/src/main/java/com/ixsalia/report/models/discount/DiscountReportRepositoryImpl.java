/*
 * Fetches discount report data from the server through NetworkClient and shapes it for display,
 * sharing state with a DiscountReportHelper. queryData turns one batch of orders into rows grouped
 * by day, inserting a header row whenever the date changes and filling it with that day's total
 * and count. The helper's lastOrderDate carries the current day across calls, so a batch that
 * continues the same day adds no new header. getSummary and getColumnNames both read order count
 * and amount from the summary endpoint, and queryPage returns one page's order numbers as a quoted
 * list. Every request carries the isDiscountData flag.
 */
package com.ixsalia.report.models.discount;

import android.content.Context;
import android.text.format.Time;
import android.util.Pair;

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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 折扣报表数据仓库,数据从服务器获取
 *
 */
public class DiscountReportRepositoryImpl implements DiscountReportRepository {

    private Context mContext;
    /**
     * Holds state shared across calls: lastOrderDate, the date of the most recent day header, and
     * summary, the array whose slot 0 is the order count and slot 1 the amount.
     */
    private DiscountReportHelper helper;
    private String reportKey;

    public DiscountReportRepositoryImpl(Context context, DiscountReportHelper helper) {
        this.helper = helper;
        this.mContext = context;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery reportQuery, ReportFilter reportFilter) {
        ArrayList<HashMap<String, String>> llReportData = new ArrayList<HashMap<String, String>>();
        HashMap<String, Object> d_time = new HashMap<String, Object>();
        d_time.put("start", reportQuery.startTime);
        d_time.put("end", reportQuery.endTime);
        d_time.put("employeeID", reportQuery.userID);
        d_time.put("orderNo", reportQuery.deliveryPersonId);

        d_time.put("isDiscountData", true);
        NetworkClient request = new NetworkClient();
        int dayCount = 0;
        // The day header row still waiting for its total; it stays null until this call inserts a
        // header, so records that continue a day begun in an earlier call are not summed here.
        HashMap<String, String> reportFooter = null;
        Time time = new Time();
        String orderDate;
        double dayTotalPrice = 0.0F;
        double TotalPrice = 0.0F;
        // Saved so the catch block can roll lastOrderDate back if the batch fails partway through.
        String prevOrderDate = helper.lastOrderDate;
        try {
            // Descending queries use a separate endpoint, and the same flag decides whether a
            // running total is kept for the summary.
            LqkResponse lqkResponse = request.sendRequest(request.buildRequestBody(d_time), reportQuery.descending ? ServerUrls.INSTANCE.orderReportListDesc() : ServerUrls.INSTANCE.orderReportList(), 1);
            if (lqkResponse.getIsSuccess()) {


                ArrayList<Map<String, String>> records =
                        JsonUtils.jsonArrayToStringMapList(lqkResponse.getMessage());
                if (records != null) {
                    for (Map<String, String> record : records) {

                        HashMap<String, String> llReportDatum = new HashMap<String, String>();
                        llReportDatum.put("orderNo", record.get("orderNo"));
                        llReportDatum.put("orderTime", record.get("dateTime"));
                        // Products, quantities and transaction types arrive as parallel lists
                        // joined by ",,"; the loop walks the quantity list and indexes the other
                        // two by the same position, so all three need the same length.
                        String[] pds = ((String) record.get("productNames")).split(",,");
                        String[] sqtys = ((String) record.get("qtys")).split(",,");
                        String[] ptts = ((String) record.get("productTransacTypes")).split(",,");
                        StringBuilder sbl = new StringBuilder();
                        String transact_type = null;
                        for (int j = 0; j < sqtys.length; j++) {
                            // Entries of type 100045 are left out of the name text, and the first
                            // remaining type becomes the order's type. Example: types [100045,
                            // 100015] with names [A, B] give text for B with its quantity and type
                            // 100015.
                            if (!"100045".equals(ptts[j])) {
                                if (transact_type == null)
                                    transact_type = ptts[j];
                                if (sbl.length() > 0) {
                                    sbl.append(" / ");
                                }
                                sbl.append(pds[j]).append(helper.formatQuantity(sqtys[j]));
                            }
                        }
                        llReportDatum.put(DiscountReportHelper.NAME_KEY, sbl.toString());
                        double amount = ToastUtil.parseDouble(record.get("amount"));
                        if ("100015".equals(transact_type)) {// 交易类型为100015时金额取负
                            amount = amount * (-1);
                        }
                        llReportDatum.put(DiscountReportHelper.AMOUNT_KEY, helper.formatAmount(amount));
                        if (reportQuery.descending) {
                            TotalPrice += amount;
                        }
                        // The timestamp is formatted and split at the space: the date part drives
                        // day grouping and the time part is shown on the row, so the date-time
                        // format must put a space between them.
                        long millis = ToastUtil.parseLong(record.get("dateTime"));
                        time.set(millis);
                        orderDate = time.format(BaseReportModel.getDateTimeFormat());
                        String[] ods = orderDate.split(" ");
                        orderDate = ods[0];

                        llReportDatum.put(DiscountReportHelper.TIME_KEY, ods[1]);
                        llReportDatum.put("sourceCode", "" + ToastUtil.parseInt(record.get("filed")));
                        llReportDatum.put("tmp_change_price", "" + ToastUtil.parseInt(record.get("sumfiled")));

                        // Same day as the current header: add to its running total and count, but
                        // only when that header was created in this call.
                        if (orderDate.equals(helper.lastOrderDate)) {
                            if (reportFooter != null) {
                                dayTotalPrice += amount;
                                dayCount++;
                            }
                        } else {
                            // New day: a header row labelled with the date and weekday is added
                            // before this record, and the previous header gets its finished total
                            // and count. Example: dates A, A, B give header A, A1, A2, header B,
                            // B1, with header A holding A1+A2 and count 2.
                            HashMap<String, String> llReportFooter = new HashMap<String, String>();
                            time.set(millis);
                            llReportFooter.put(DiscountReportHelper.DATE_KEY, orderDate);
                            llReportFooter.put(DiscountReportHelper.TIME_KEY, helper.formatDateLabel(orderDate));
                            llReportFooter.put(DiscountReportHelper.NAME_KEY, helper.getWeekDayName(time.weekDay));
                            BaseReportModel.fillDefaultValues(llReportFooter);
                            // Both the header and the first record of each day get hideLine set.
                            llReportFooter.put("hideLine", "true");
                            llReportFooter.put("tmp_change_price", "0");
                            llReportDatum.put("hideLine", "true");
                            llReportData.add(llReportFooter);
                            helper.lastOrderDate = orderDate;
                            if (reportFooter != null) {
                                reportFooter.put(DiscountReportHelper.AMOUNT_KEY, helper.formatAmount(dayTotalPrice));
                                reportFooter.put("childCount", "" + dayCount);
                            }
                            // The new day's running values start from this record.
                            dayTotalPrice = amount;
                            reportFooter = llReportFooter;
                            dayCount = 1;
                        }
                        llReportData.add(llReportDatum);
                    }

                    // The last header is completed after the loop: when needsDayTotalsQuery is
                    // true, its amount and count come from queryDayTotals for that date (index 0
                    // amount, index 1 count); otherwise they come from the sums collected in this
                    // call.
                    if (reportFooter != null) {
                        if (helper.needsDayTotalsQuery()) {
                            String[] totalPriceAndOrderCount = helper.queryDayTotals(helper.lastOrderDate);
                            reportFooter.put(DiscountReportHelper.AMOUNT_KEY, helper.formatAmountText(totalPriceAndOrderCount[0]));
                            reportFooter.put("childCount", totalPriceAndOrderCount[1]);
                        } else {
                            reportFooter.put(DiscountReportHelper.AMOUNT_KEY, helper.formatAmount(dayTotalPrice));
                            reportFooter.put("childCount", "" + dayCount);
                        }
                    }
                    // Descending queries replace the helper's summary with a fresh array holding
                    // this batch's record count and the sum of signed amounts; the third slot
                    // stays 0.
                    if (reportQuery.descending) {
                        helper.summary = new double[3];
                        helper.summary[0] = records.size();
                        helper.summary[1] = TotalPrice;
                    }
                }
            } else {
                // On an unsuccessful response the server message is shown and an empty list is
                // returned.
                ToastUtil.showToast(lqkResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception drops the partial rows and restores lastOrderDate, so a retry regroups
            // the batch starting from the same day.
            llReportData.clear();
            helper.lastOrderDate = prevOrderDate;
        }
        return llReportData;
    }

    /**
     * Fetches order count and amount for the filter's range into helper.summary slots 0 and 1 and
     * returns that array. The array must already exist, as queryData creates it for descending
     * queries; otherwise the write throws inside the try and null is returned. On a failed
     * response the array keeps its earlier contents.
     */
    @Override
    public double[] getSummary(String sql, ReportQuery reportQuery, ReportFilter reportFilter) {
        HashMap<String, Object> d_time = new HashMap<String, Object>();
        d_time.put("start", reportFilter.getStart());
        d_time.put("end", reportFilter.getEnd());
        d_time.put("employeeID", reportFilter.getUserID());

        d_time.put("isDiscountData", true);
        NetworkClient request = new NetworkClient();
        JSONObject result;
        try {
            LqkResponse lqkResponse = request.sendRequest(request.buildRequestBody(d_time), ServerUrls.INSTANCE.orderReportSummary(), 1);
            if (lqkResponse.getIsSuccess()) {


                result = new JSONObject(lqkResponse.getMessage());
                helper.summary[0] = ToastUtil.parseDouble(result.getString("orderCount"));
                helper.summary[1] = ToastUtil.parseDouble(result.getString("amount"));
            } else {

                ToastUtil.showToast(lqkResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return helper.summary;
    }

    @Override
    public void setSortOrder(String sql) {
        reportKey = sql;
    }

    /**
     * Requests one page of orders and returns the record count with their sOrderNo values as a
     * single-quoted, comma-separated list, for example 'A1','A2' for two records. A failed
     * response or a null record list gives a count of 0 and empty text.
     */
    @Override
    public Pair<Integer, String> queryPage(String sql, ReportFilter reportFilter, int page, int pageSize) {
        int count = 0;
        StringBuilder sbl = new StringBuilder();
        HashMap<String, Object> d_time = new HashMap<String, Object>();
        d_time.put("start", reportFilter.getStart());
        d_time.put("end", reportFilter.getEnd());
        d_time.put("employeeID", reportFilter.getUserID());
        d_time.put("page", page);
        d_time.put("limit", pageSize);

        d_time.put("isDiscountData", true);
        NetworkClient request = new NetworkClient();
        try {
            LqkResponse lqkResponse = request.sendRequest(request.buildRequestBody(d_time), ServerUrls.INSTANCE.orderReportPage(), 1);
            if (lqkResponse.getIsSuccess()) {
                ArrayList<Map<String, String>> records =
                        JsonUtils.jsonArrayToStringMapList(lqkResponse.getMessage());
                if (records == null) {
                    return new Pair<Integer, String>(count, sbl.toString());
                }
                count = records.size();
                for (int i = 0; i < records.size(); i++) {
                    Map<String, String> record = records.get(i);
                    if (i == 0) {
                        sbl.append("'").append(record.get("sOrderNo")).append("'");
                    } else {
                        sbl.append(",'").append(record.get("sOrderNo")).append("'");
                    }
                }
            } else {

                ToastUtil.showToast(lqkResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<Integer, String>(count, sbl.toString());
    }

    /**
     * Uses the same summary endpoint as getSummary but returns the values as strings instead of
     * writing helper.summary; both entries start as "0" and keep that value when the response is
     * unsuccessful.
     */
    @Override
    public String[] getColumnNames(String sql, ReportFilter reportFilter) {
        String[] columnNames = new String[2];
        columnNames[0] = "0";
        columnNames[1] = "0";
        HashMap<String, Object> d_time = new HashMap<String, Object>();
        d_time.put("start", reportFilter.getStart());
        d_time.put("end", reportFilter.getEnd());
        d_time.put("employeeID", reportFilter.getUserID());

        d_time.put("isDiscountData", true);
        NetworkClient request = new NetworkClient();
        JSONObject result;
        try {
            LqkResponse lqkResponse = request.sendRequest(request.buildRequestBody(d_time), ServerUrls.INSTANCE.orderReportSummary(), 1);
            if (lqkResponse.getIsSuccess()) {


                result = new JSONObject(lqkResponse.getMessage());
                // 返回 {金额, 单数}
                columnNames[1] = result.getString("orderCount");
                columnNames[0] = result.getString("amount");
            } else {

                ToastUtil.showToast(lqkResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return columnNames;
    }
}
