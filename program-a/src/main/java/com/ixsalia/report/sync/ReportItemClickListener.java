/*
 * Records item clicks on the report list and returns early for positions beyond the data rows.
 */
package com.ixsalia.report.sync;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineSyncQueueReportActivity activity;

    ReportItemClickListener(OnlineSyncQueueReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // Positions include header rows, so the header count is subtracted; with one header and
        // three items, position 4 gives index 3, and 3 + 1 > 3 returns.
        if (position - this.activity.lvReport.getHeaderViewsCount() >= 0 && position - this.activity.lvReport.getHeaderViewsCount() + 1 > this.activity.lvReport.getList().size()) {
            return;
        }
    }
}
