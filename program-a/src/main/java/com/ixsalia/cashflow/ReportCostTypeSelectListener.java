/*
 * Reacts to a type chosen on the report. It sets the cost dialog's item mode from the type's item
 * ID, resets the cost selection to its first position and redraws the report.
 */
package com.ixsalia.cashflow;

import com.ixsalia.cashflow.entity.CashFlowTypeEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class ReportCostTypeSelectListener implements SelectDialog2.OnSelectListener<CashFlowTypeEntity> {
    final CashFlowReport report;

    ReportCostTypeSelectListener(CashFlowReport report) {
        this.report = report;
    }

    @Override
    public void onItemSelected(SelectDialog2 selectDialog2, int position, CashFlowTypeEntity cashFlowTypeEntity) {
        // Item ID 300002 maps to mode 1, 300001 maps to mode 2, and any other ID maps to mode 0.
        if (cashFlowTypeEntity.getIdOfItem() == 300002) {
            report.selectCostDialog.setItemMode(1);
        } else if (cashFlowTypeEntity.getIdOfItem() == 300001) {
            report.selectCostDialog.setItemMode(2);
        } else {
            report.selectCostDialog.setItemMode(0);
        }
        report.selectCostDialog.selectPosition(0);
        report.showData();
    }
}
