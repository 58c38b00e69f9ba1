/*
 * Refreshes the report after the create dialog reports a save. The saved values are not used.
 */
package com.ixsalia.cashflow;

class ReportCreateDialogCallback implements CashFlowCreateDialog.CreateDialogListener {
    final ReportCreateClickListener clickListener;

    ReportCreateDialogCallback(ReportCreateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSaved(long typeId, long subtypeId, long typeID, String amount) {

        clickListener.report.showData();
    }

    @Override
    public void onMessage(String message) {

    }
}
