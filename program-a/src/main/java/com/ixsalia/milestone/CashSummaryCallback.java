/*
 * Forwards cash summary results to the start screen: a loaded detail is passed to StartScreen
 * together with the filter and report model fixed at construction, and an error re-registers this
 * same callback with CashSummaryHelper.
 */
package com.ixsalia.milestone;

import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;

import java.util.ArrayList;

public final class CashSummaryCallback implements com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback {
    private final CashSummaryItem.ItemFilter reportModel;
    private final CashSummaryReportModel filter;
    private final StartScreen screen;

    public CashSummaryCallback(StartScreen screen, CashSummaryItem.ItemFilter reportModel, CashSummaryReportModel filter) {
        this.screen = screen;
        this.reportModel = reportModel;
        this.filter = filter;
    }

    @Override
    public final void onLoadCashSummaryDetail(ArrayList misc, double[] sysAmount, CashSummaryReportModel item) {
        // The two stored values travel ahead of the loaded list, amounts and model, so StartScreen
        // gets both the construction-time context and the result.
        screen.onCashSummaryDetailLoaded(reportModel, filter, misc, sysAmount, item);
    }

    @Override
    public void onError() {
        // No error details are passed along; the callback only registers itself again.
        CashSummaryHelper.register(this);
    }
}
