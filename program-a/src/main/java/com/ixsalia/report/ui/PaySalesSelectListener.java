/*
 * Applies the pay-sale entry picked in a SelectDialog2 to ReportRoot and reloads the report.
 */
package com.ixsalia.report.ui;

import com.ixsalia.ui.dialog.SelectDialog2;

class PaySalesSelectListener implements SelectDialog2.OnSelectListener<ReportRoot.PaySalesEntity> {
    final ReportRoot root;

    PaySalesSelectListener(ReportRoot reportRoot) {
        root = reportRoot;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, ReportRoot.PaySalesEntity paySale) {
        // The choice is applied before showData, so the reload uses it.
        root.onChangePaySale(paySale);
        root.showData();
    }
}
