package com.ixsalia.report.models;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.report.datasource.SwitchingReportDataSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shift report (交班记录): the shift handovers of the filter's range, from this device's T_SHIFT
 * or from the server as the data source mode says. Each row holds the shift's id, its end time in
 * milliseconds ("shiftEndTime") and the texts under the keys below.
 */
public class ReportModel extends BaseReportModel {

    public static final String USER_NAME = "userName";
    public static final String SHIFT_BEGIN_TIME = "shiftBeginTimeText";
    public static final String SHIFT_END_TIME = "shiftEndTimeText";
    public static final String AMOUNT = "amount";
    public static final String IMPREST = "imprest";

    public final String currencySymbol = RootApplication.getCurrencySymbol2();
    /** The last totals the source read: [row count, amount total]. */
    public double[] summary = new double[2];
    private final SwitchingReportDataSource dataSource;

    public ReportModel(Context context) {
        super(context);
        dataSource = new SwitchingReportDataSource(context, this);
    }

    public void setHasNextPage(boolean hasNextPage) {
        setHasMore(hasNextPage);
    }

    public boolean isLastPage() {
        return !hasMoreData();
    }

    private ReportQuery buildQuery() {
        ReportQuery query = new ReportQuery();
        query.startTime = filter.getStart();
        query.endTime = filter.getEnd();
        query.userID = filter.getUserID();
        query.includeDeleted = isQueryAll();
        query.page = page++;
        query.pageSize = getPageSize();
        query.limit = isQueryAll() ? "" : "" + getPageSize();
        return query;
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        return dataSource.queryData(buildQuery(), filter);
    }

    @Override
    protected double[] getTotals() {
        ReportQuery query = buildQuery();
        page--;
        query.page = 0;
        return dataSource.getSummary("" + filter.getUserID(), query, filter);
    }
}
