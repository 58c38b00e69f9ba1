/*
 * Tracks a click and asks the export presenter for the device list.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class QueryDeviceClickListener implements View.OnClickListener {
    private final ExportProductActivity activity;

    QueryDeviceClickListener(ExportProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.mPresenter.getDevice();
    }
}
