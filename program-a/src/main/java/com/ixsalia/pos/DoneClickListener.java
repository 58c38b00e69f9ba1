/*
 * Reports the tap, saves the pay-type settings only if something changed, and then finishes the
 * settings activity through finishWithChanged.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DoneClickListener implements View.OnClickListener {

    final PayTypeSettingActivity activity;

    DoneClickListener(PayTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (activity.isChanged()) {
            activity.save();
        }

        activity.finishWithChanged();
    }
}
