/*
 * Click listener that passes each clicked view to TrackViewHelper's click tracking and does
 * nothing else.
 */
package com.ixsalia.elemebinding;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TrackClickListener implements View.OnClickListener {
    private final DbInfoEntityHolder holder;

    TrackClickListener(DbInfoEntityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
    }
}
