/*
 * Passes the settlement print-label checkbox state to the presenter after tracking the change.
 * Unlike the direction box, the value is passed as is, not inverted.
 */
package com.ixsalia.print.usage.tag;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class PrintCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final TagPreviewActivity activity;
    PrintCheckChangeListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        activity.mPresenter.setPrintTag(isChecked);
    }
}
