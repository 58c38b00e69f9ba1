/*
 * Tracks a tap on the label size row and asks the activity to open the size choice dialog.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SizeClickListener implements View.OnClickListener {
    
    final TagPreviewActivity activity;
    SizeClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onSizeLayoutClick();
    }
}
