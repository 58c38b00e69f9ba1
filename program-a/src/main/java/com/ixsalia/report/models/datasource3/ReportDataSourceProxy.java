/*
 * Chooses the report data source from the POS run mode and passes every OrderReportQuery call to
 * it unchanged.
 */
package com.ixsalia.report.models.datasource3;

import android.content.Context;
import android.util.Pair;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 根据pos机的运行模式选择对应的数据源
 */

public class ReportDataSourceProxy implements OrderReportQuery {
    private Context mContext;
    private ReportDataHelper helper;
    /**
     * Created on first use and then kept, so a run-mode change after the first call does not
     * switch sources.
     */
    private OrderReportQuery dataSource;

    public ReportDataSourceProxy(Context mContext, ReportDataHelper helper) {
        this.mContext = mContext;
        this.helper = helper;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery reportQuery, ReportFilter reportFilter) {
        return getDataSource().queryData(reportQuery, reportFilter);
    }

    @Override
    public double[] getSummary(String cacheKey, ReportQuery query, ReportFilter filter) {
        return getDataSource().getSummary(cacheKey, query, filter);
    }

    @Override
    public String[] queryDailyTotals(String cacheKey, ReportQuery query, ReportFilter filter) {
        return getDataSource().queryDailyTotals(cacheKey, query, filter);
    }

    @Override
    public void setSortOrder(String cacheKey) {
        getDataSource().setSortOrder(cacheKey);
    }

    @Override
    public Pair<Integer, String> queryOrderNos(String cacheKey, ReportQuery query) {
        return getDataSource().queryOrderNos(cacheKey, query);
    }

    /**
     * Run mode 0 selects OrderReportModel, and any other mode selects OnlineReportDataSource. Both
     * get the same Context and ReportDataHelper, so helper state such as lastDate is shared with
     * whichever source is chosen.
     */
    public OrderReportQuery getDataSource() {
        if (null == dataSource) {
            if (PosSettings.getInstance().getRunMode() == 0) {
                dataSource = new OrderReportModel(mContext, helper);
            } else {
                dataSource = new OnlineReportDataSource(mContext, helper);
            }
        }
        return dataSource;
    }
}
