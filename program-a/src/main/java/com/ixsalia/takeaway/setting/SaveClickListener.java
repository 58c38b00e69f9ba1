/*
 * Title-bar save handler. It records the click with TrackViewHelper, then calls the activity's
 * save, which stores the shown copy count and closes the screen.
 */
package com.ixsalia.takeaway.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final SettingTakeAwayActivity activity;

    SaveClickListener(SettingTakeAwayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.save();
    }
}
