/*
 * Redraws the report whenever a subtype is picked. The chosen position and entity are not used, so
 * the report reads the selection itself.
 */
package com.ixsalia.cashflow;

import com.ixsalia.cashflow.entity.CashFlowSubTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class ReportSubTypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowSubTypeEntity> {
    final CashFlowReport report;

    ReportSubTypeSelectListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onItemSelected(SelectDialog2 selectDialog2, int position, CashFlowSubTypeEntity cashFlowSubTypeEntity) {
        report.showData();
    }
}
