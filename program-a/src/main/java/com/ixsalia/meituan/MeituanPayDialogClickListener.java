/*
 * Records a tap for tracking and then asks the held MeituanActivity to open its pay dialog through
 * showMaituanPayDialog.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MeituanPayDialogClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanPayDialogClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        activity.showMaituanPayDialog();
    }
}
