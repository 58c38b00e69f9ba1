/*
 * Opens a fresh DateTimeDialog for a range dialog's start field, using the pos_simple_date
 * pattern, and lets DateRangeCallback validate the choice and store it.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;

class StartDateClickListener implements View.OnClickListener {
    final DateRangeDialog dialog;

    StartDateClickListener(DateRangeDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        DateTimeDialog dialog1 = new DateTimeDialog(dialog.mContext, RootApplication.getApplication().getResources().getString(R.string.pos_simple_date));
        dialog1.setCallback(new DateRangeCallback(this));
        // showFor binds the start-time view, so the picker begins from that view's tag.
        dialog1.showFor(dialog.tv_start_time);
    }

}
