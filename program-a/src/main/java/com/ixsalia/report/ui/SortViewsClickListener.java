package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SortViewsClickListener implements View.OnClickListener {

    final ProductReport this$0;

    SortViewsClickListener(ProductReport report) {
        this.this$0 = report;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Only the clicked view stays selected, and its tag becomes the order clause before the
        // data reloads.
        for (int i = 0; i < this.this$0.vSortViews.length; i++) {
            this.this$0.vSortViews[i].setSelected(this.this$0.vSortViews[i] == v);
        }
        this.this$0.reportModel.setOrderBy((String) v.getTag());
        this.this$0.showData();
    }
}
