/*
 * Runs after the report's setting update succeeds.
 */
package com.ixsalia.cashflow;

import com.ixsalia.pos.industry.setting.SettingUpdater;

class ReportSettingSuccessListener implements SettingUpdater.OnSuccessListener {
    final CashFlowReport report;

    ReportSettingSuccessListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onSuccess() {
        // The cost dialog is rebuilt before its selection is reset to the first position and the
        // report is redrawn.
        report.setCostDialog();
        report.selectCostDialog.selectPosition(0);
        report.showData();
    }
}
