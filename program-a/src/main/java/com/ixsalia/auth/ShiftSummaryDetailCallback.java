/*
 * Carries a shift's begin and end times into a cash summary load; on success ShiftActivity prints
 * the receipt, and on error the callback registers itself again.
 */
package com.ixsalia.auth;

import com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;

import java.util.ArrayList;

public final class ShiftSummaryDetailCallback implements CashSummaryCallback {
    private final ShiftActivity activity;
    private final long beginTime;
    private final long endTime;

    public ShiftSummaryDetailCallback(ShiftActivity activity, long beginTime, long endTime) {
        this.activity = activity;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public void onError() {
        // Registers this same instance again, keeping the original time range.
        CashSummaryHelper.register(this);
    }

    @Override
    public final void onLoadCashSummaryDetail(ArrayList details, double[] result, CashSummaryReportModel cashSummaryReportModel) {
        // Times come from construction, not from the loaded data, so the receipt uses the range
        // the request was made for.
        activity.printShiftReceipt(beginTime, endTime, details, result,cashSummaryReportModel);
    }
}
