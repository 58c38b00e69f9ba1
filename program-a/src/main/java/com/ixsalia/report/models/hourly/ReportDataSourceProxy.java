/*
 * Forwards each hourly report call to a concrete source that getDataSource picks on first use. It
 * picks LocalHourlyReport when the PosSettings data source type is 0 and RemoteHourlyReport for
 * any other value. The chosen instance then serves all later calls made through this proxy.
 */
package com.ixsalia.report.models.hourly;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportDataSourceProxy implements HourlyReportSource {
    private Context mContext;
    private HourlyReportContext report;
    private HourlyReportSource dataSource;

    public ReportDataSourceProxy(Context context, HourlyReportContext report) {
        mContext = context;
        this.report = report;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter dateRange) {
        return getDataSource().queryData(query, dateRange);
    }

    @Override
    public double[] getSummary(String sort, ReportQuery query, ReportFilter dateRange) {
        return getDataSource().getSummary(sort, query, dateRange);
    }

    /**
     * The choice is made once per proxy. If the type is 0 at the first call, the proxy keeps using
     * LocalHourlyReport even after the setting changes.
     */
    public HourlyReportSource getDataSource() {
        if (null == dataSource) {
            if (0 == PosSettings.getInstance().getDataSourceType()) {
                dataSource = new LocalHourlyReport(mContext, report);
            } else {
                dataSource = new RemoteHourlyReport(mContext, report);
            }
        }
        return dataSource;
    }

    @Override
    public void setSortOrder(String sql) {
        getDataSource().setSortOrder(sql);
    }

    @Override
    public double querySum(String field, long startTime, long endTime, long userID) {
        return getDataSource().querySum(field, startTime, endTime, userID);
    }
}
