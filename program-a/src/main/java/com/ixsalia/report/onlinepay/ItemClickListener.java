package com.ixsalia.report.onlinepay;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

import java.util.Map;

/**
 * A click on a record row hands its data to the activity's operation; header and footer rows
 * carry no record.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final OnlinePayReportActivity activity;

    ItemClickListener(OnlinePayReportActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Map) {
            activity.operationClick((Map<String, String>) item);
        }
    }
}
