/*
 * Opens a fresh DateTimeDialog for a range dialog's end field, using the pos_simple_date pattern,
 * and lets EndDateCallback validate and store the choice.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;

class EndDateClickListener implements View.OnClickListener {
    final DateRangeDialog dialog;

    EndDateClickListener(DateRangeDialog owner) {
        this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        DateTimeDialog dialog1 = new DateTimeDialog(dialog.mContext, RootApplication.getApplication().getResources().getString(R.string.pos_simple_date));
        dialog1.setCallback(new EndDateCallback(this));
        // showFor binds the end-time view, so the picker starts from that view's tag.
        dialog1.showFor(dialog.tv_end_time);
    }

}
