/*
 * Defines the callbacks for a cash summary load: one for failure, and one that delivers the item
 * rows, the totals and the report model.
 */
package com.ixsalia.report.models.cashsummaryreport;

import com.ixsalia.report.models.CashSummaryItem;

import java.util.ArrayList;

public interface CashSummaryCallback {
    void onError();
    void onLoadCashSummaryDetail(ArrayList<CashSummaryItem> mList, double[] total, CashSummaryReportModel mReportModel);
}
