/*
 * On click, records the click for tracking, then asks the owning activity to open its pay dialog.
 * It holds no state beyond that activity.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShowPayDialogClickListener implements View.OnClickListener {
    final MeituanActivity meituanActivity;

    ShowPayDialogClickListener(MeituanActivity meituanActivity) {
        this.meituanActivity = meituanActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        meituanActivity.showMaituanPayDialog();
    }
}
