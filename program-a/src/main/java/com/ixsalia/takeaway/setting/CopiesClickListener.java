/*
 * Click handler for the print-copies row. It records the click with TrackViewHelper first, then
 * asks the activity to open the copies dialog.
 */
package com.ixsalia.takeaway.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CopiesClickListener implements View.OnClickListener {
    final SettingTakeAwayActivity activity;

    CopiesClickListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.onLayoutCopiesClick();
    }
}
