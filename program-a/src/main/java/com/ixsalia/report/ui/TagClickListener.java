package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

// Applies the clicked view's tag as the report filter and reloads the data.
class TagClickListener implements View.OnClickListener {
    final RawMaterialReportActivity activity;

    TagClickListener(RawMaterialReportActivity rawMaterialReportActivity) {
        super();
        activity = rawMaterialReportActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The tag must be a String or null. Any other tag type throws ClassCastException before
        // the reload.
        activity.reportModel.setFilterType((String)view.getTag());
        activity.showData();
    }
}
