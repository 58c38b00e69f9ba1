/*
 * Click listener that records the click and then calls onBackPressed on the scan code ordering
 * activity, running the same path as the system back key.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackPressClickListener implements View.OnClickListener {
    final ScanCodeOrderDishesActivity scanActivity;

    BackPressClickListener(ScanCodeOrderDishesActivity activity) {
        scanActivity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        scanActivity.onBackPressed();
    }
}
