/*
 * Chooses between the SQLite and HTTP summary sources for the period product report. The choice is
 * made once, on first use, from the PosSettings query mode. Every query and setSortOrder call is
 * then forwarded to that source.
 */
package com.ixsalia.report.models.datasource2;

import android.content.Context;

import com.ixsalia.db.PosSettings;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;

import java.util.ArrayList;
import java.util.HashMap;

class CashSummaryDataSourceSelector implements SummaryQueryDataSource {
    private Context mContext;
    private SummaryQueryDataSource dataSource;
    private PeriodProductReportModel tableModel;

    public CashSummaryDataSourceSelector(Context context, PeriodProductReportModel model) {
        mContext = context;
        tableModel = model;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery query, ReportFilter filter) {
        return getDataSource().queryData(query, filter);
    }

    public SummaryQueryDataSource getDataSource() {
        if (dataSource == null) {
            // A query mode of 0 selects the local database, and any other value selects the
            // network source. The result is cached, so a later mode change does not affect this
            // instance.
            if (PosSettings.getInstance().getQueryMode() == 0)
                dataSource = new SqlCashSummaryDataSource(mContext, tableModel);
            else
                dataSource = new NetworkCashSummaryDataSource(mContext, tableModel);//fetch data by http
        }
        return dataSource;
    }

    @Override
    public void setSortOrder(String rawSql) {
        // Uses getDataSource so the SQL set here reaches the same source that later answers
        // queryData.
        getDataSource().setSortOrder(rawSql);
    }
}
