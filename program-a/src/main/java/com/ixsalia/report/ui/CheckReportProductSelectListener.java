/*
 * Applies a product picked in the selection dialog that the barcode search opens: the chosen
 * item's ID becomes the report filter and its name fills the barcode field.
 */
package com.ixsalia.report.ui;

import com.ixsalia.ui.dialog.SelectDialog;

class CheckReportProductSelectListener implements SelectDialog.ChoiceListener {
    private final CheckReport checkReport;

    CheckReportProductSelectListener(CheckReport checkReport) {
        this.checkReport = checkReport;
    }

    @Override
    public void onProductSelected(int position) {
        // A position below zero leaves the filter and the field unchanged.
        if (position > -1) {
            checkReport.product[0] = checkReport.mList.get(position).getID();
            checkReport.productIDs = checkReport.product;
            checkReport.etProductBar.setText(checkReport.mList.get(position).getName());
            checkReport.showData();
        }

    }


}
