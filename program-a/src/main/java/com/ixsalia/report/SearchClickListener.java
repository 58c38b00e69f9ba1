/*
 * On click it records the tap, stores the member field's trimmed text in the static sMemberFilter,
 * and then calls the activity's returnListener.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SearchClickListener implements View.OnClickListener {
    final FilterActivity20150320 activity;

    SearchClickListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Trimming means a field holding only spaces gives an empty filter.
        FilterActivity20150320.sMemberFilter = activity.get_memberTxw.getText().toString().trim();
        activity.returnListener();
    }
}
