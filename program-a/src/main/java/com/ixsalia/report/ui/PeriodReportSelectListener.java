/*
 * Redraws the period product report whenever an entry is picked in its select dialog. The chosen
 * index and item are not passed on, and the report simply calls showData.
 */
package com.ixsalia.report.ui;

import com.ixsalia.ui.dialog.SelectDialog2;

class PeriodReportSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final /* synthetic */ PeriodProductReport report;

    PeriodReportSelectListener(PeriodProductReport periodProductReport) {
        this.report = periodProductReport;
    }

    @Override 
    public void onItemSelected(SelectDialog2 dialog, int index, CharSequence item) {
        this.report.showData();
    }
}
