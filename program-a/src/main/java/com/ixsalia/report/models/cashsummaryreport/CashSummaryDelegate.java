/*
 * Forwards cash summary queries to a CashSummaryRemoteFetcher. The fetcher is created on the first
 * query or getDataSource call and reused after that.
 */
package com.ixsalia.report.models.cashsummaryreport;

import android.content.Context;

import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.util.network.entity.LqkResponse;

public class CashSummaryDelegate implements CashSummaryDataSource {
    private Context mContext;
    private CashSummaryDataSource dataSource;

    public CashSummaryDelegate(Context context, CashSummaryReportModel model, boolean networkAvaliable) {
        mContext = context;
    }

   @Override
   public LqkResponse query(final ReportFilter filter){

        // Goes through getDataSource so the fetcher exists before the first query.
        return getDataSource().query(filter);
    }

    public CashSummaryDataSource getDataSource() {
        // A null field means no query has run yet, so the fetcher is built here once.
        if (dataSource == null) {
            dataSource = new CashSummaryRemoteFetcher();
        }
        return dataSource;
    }
}
