/*
 * Click listener that records the click and then calls save on the scan code ordering activity,
 * which performs the save.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final ScanCodeOrderDishesActivity scanActivity;

    SaveClickListener(ScanCodeOrderDishesActivity activity) {
        scanActivity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        scanActivity.save();
    }
}
