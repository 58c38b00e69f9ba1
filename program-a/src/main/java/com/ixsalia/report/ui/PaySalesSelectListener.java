package com.ixsalia.report.ui;

import com.ixsalia.ui.dialog.SelectDialog2;

class PaySalesSelectListener implements SelectDialog2.OnSelectListener<ReportRoot.PaySalesEntity> {
    final ReportRoot root;

    PaySalesSelectListener(ReportRoot reportroot) {
        root = reportroot;
    }

    /**
     * Applies the chosen pay sale and reloads. The position argument is not used.
     */
    @Override
    public void onItemSelected(SelectDialog2 selectdialog2, int i, ReportRoot.PaySalesEntity paysalesentity) {
        root.onChangePaySale(paysalesentity);
        root.showData();
    }
}
