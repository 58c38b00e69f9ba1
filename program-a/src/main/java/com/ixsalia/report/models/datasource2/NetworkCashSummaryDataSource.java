/*
 * Fetches period product report rows over HTTP. It posts the filter range, the employee, paging
 * values and an hour window for the current day as JSON. It then turns the JSON array in the reply
 * into one map per product, keyed by the model's column keys. Failures produce an empty list, or
 * only the rows already collected; they are never thrown to the caller.
 */
package com.ixsalia.report.models.datasource2;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class NetworkCashSummaryDataSource implements SummaryQueryDataSource {
    private Context mContext;
    private String baseSql;
    private PeriodProductReportModel tableModel;

    public NetworkCashSummaryDataSource(Context context, PeriodProductReportModel model) {
        mContext = context;
        tableModel = model;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        Time time = new Time();
        time.setToNow();
        // The start is today at hour query.pageStart with minutes and seconds zeroed; for example,
        // a pageStart of 9 gives today at 09:00:00.
        time.set(0, 0, query.pageStart, time.monthDay, time.month, time.year);
        long startTime = time.normalize(false);
        time.setToNow();
        // The end works the same way, taking its hour from query.pageSize, on the next day
        // when that hour is at or before the start hour.
        time.set(0, 0, query.pageSize, query.pageSize <= query.pageStart ? time.monthDay + 1 : time.monthDay, time.month, time.year);
        // For example, a pageStart of 22 and a pageSize of 2 give an end at 02:00 the next day.
        // normalize rolls a monthDay past the month's end into the following month.
        long endTime = time.normalize(false);
        String limit = query.limit;
        boolean isSuccess;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("start", filter.getStart());
        params.put("end", filter.getEnd());
        // Page and limit are sent only for paged queries. The all-rows query clears limit, which
        // marks the request as unpaged below.
        if (!query.includeDeleted) {

            params.put("page", query.page);
            params.put("limit", query.limit);
        } else {
            limit = "";
        }
        params.put("employeeID", filter.getUserID());
        params.put("timePeriodStart", startTime);
        params.put("timePeriodEnd", endTime);
        params.put("startHour", query.pageStart);
        // True when no limit applies, so hasMore is left untouched for unpaged requests.
        isSuccess = limit.length() == 0;

        LqkResponse response;
        NetworkClient client = new NetworkClient();
        try
        {

            String jsonParams = client.toJson(params);
            String url;
            // includeDeleted also decides which endpoint is called: the all-rows report or the
            // paged report.
            if (query.includeDeleted) {
                url = ServerUrls.INSTANCE.periodProductSalesAllReport();
            } else {
                url = ServerUrls.INSTANCE.periodProductSalesReport();
            }
            response = client.postJson(jsonParams, url, 1);
            if (response.getIsSuccess()) {
                // The reply message holds a JSON array of string maps. A null parse result leaves
                // the returned list empty.
                ArrayList<Map<String, String>> list = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                if (list != null) {
                    if (!isSuccess) {
                        // paged query: a full page means more rows may follow
                        tableModel.setHasMore(list.size() >= tableModel.getPageSize());
                    }
                    for (Map<String, String> map : list) {

                        HashMap<String, String> ele = new HashMap<String, String>();
                        ele.put(PeriodProductReportModel.PRODUCT_NAME_KEY, map.get("productName"));
                        // Each column pair maps a JSON field name (second) to the output key
                        // (first). The value is parsed as a double and then formatted for display.
                        for (int i = 0; i < tableModel.columns.size(); i++) {

                            double v = StringUtils.parseDouble(map.get(tableModel.columns.get(i).second));
                            ele.put(tableModel.columns.get(i).first, ToastUtil.formatNumber(v, false, true));
                        }

                        data.add(ele);
                    }
                }
            } else {
                // On a failed response, the server message is shown as a toast and an empty list
                // is returned.
                ToastUtil.showToast(response.getMessage());
            }
        } catch (Exception ex) {
            // Any exception is logged, and the rows collected before it are returned, so the
            // result may be partial.
            ex.printStackTrace();
            return data;
        }
        return data;
    }

    @Override
    public void setSortOrder(String rawSql) {
        this.baseSql = rawSql;
    }
}
