/*
 * Records a tap for tracking and shows the activity's pay info dialog.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MeituanPayInfoClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanPayInfoClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Because of the isShowing check, repeated taps do not call show on a dialog that is
        // already on screen.
        if (!activity.meituanPayInfoDialog.isShowing()) {
            activity.meituanPayInfoDialog.show();
        }
    }
}
