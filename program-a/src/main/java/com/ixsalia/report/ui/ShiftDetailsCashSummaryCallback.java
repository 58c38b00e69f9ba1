/*
 * Forwards loaded cash summary data, including the list, the total money array and the report
 * model, to ShiftDetails.onCashSummaryDetailLoaded. On error it only calls
 * CashSummaryHelper.register with itself again.
 */
package com.ixsalia.report.ui;

import com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;

import java.util.ArrayList;

public final class ShiftDetailsCashSummaryCallback implements CashSummaryCallback {
    private final ShiftDetails details;

    public ShiftDetailsCashSummaryCallback(ShiftDetails details) {
        this.details = details;
    }

    @Override
    public void onError() {
        CashSummaryHelper.register(this);
    }

    @Override
    public final void onLoadCashSummaryDetail(ArrayList cashSummaryList, double[] tempTotalMoney, CashSummaryReportModel cashSummaryReportModel) {
        details.onCashSummaryDetailLoaded(cashSummaryList, tempTotalMoney, cashSummaryReportModel);
    }
}
