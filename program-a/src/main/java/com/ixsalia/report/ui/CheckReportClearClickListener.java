/*
 * Clears the barcode search on a CheckReport: it resets the search flag, empties the barcode
 * field, drops the product filter and reloads the report through showData.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

//清除搜索记录
class CheckReportClearClickListener implements View.OnClickListener {
    private final CheckReport checkReport;

    CheckReportClearClickListener(CheckReport checkReport) {
        this.checkReport = checkReport;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        checkReport.isSearch = false;
        checkReport.etProductBar.setText("");
        checkReport.productIDs = null;
        checkReport.showData();
    }
}
