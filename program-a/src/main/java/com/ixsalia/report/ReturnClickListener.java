/*
 * Click handler for the filter screen's return control: it records the click for tracking, then
 * calls the activity's returnull method.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReturnClickListener implements View.OnClickListener {
    final FilterActivity20150320 activity;

    ReturnClickListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.returnull();
    }
}
