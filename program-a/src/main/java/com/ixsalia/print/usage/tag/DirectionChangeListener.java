/*
 * Turns the reverse-print checkbox into a direction setting for the presenter after tracking the
 * change. A checked box means reversed printing.
 */
package com.ixsalia.print.usage.tag;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class DirectionChangeListener implements CompoundButton.OnCheckedChangeListener {

    final TagPreviewActivity activity;
    DirectionChangeListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // The value is inverted because the presenter takes whether the direction is normal, while
        // the box is checked for reversed.
        activity.mPresenter.setDirection(!isChecked);
    }
}
