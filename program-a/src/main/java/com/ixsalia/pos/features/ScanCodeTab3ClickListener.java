/*
 * Tab button listener that first passes the click to the tracking helper, then asks the activity
 * to replace its fragment with number 3.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ScanCodeTab3ClickListener implements View.OnClickListener {
    final ScanCodeOrderDishesActivity activity;

    ScanCodeTab3ClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.replaceFragment(3);
    }
}
