/*
 * Click listener that records the tapped view with TrackViewHelper, then hands control to the
 * activity's onOpenTableClick.
 */
package com.ixsalia.mobileopentable;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OpenTableClickListener implements View.OnClickListener {
    final PhoneOpenTableActivity activity;
    OpenTableClickListener(PhoneOpenTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onOpenTableClick();
    }
}
