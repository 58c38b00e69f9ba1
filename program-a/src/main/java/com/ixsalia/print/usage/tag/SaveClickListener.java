/*
 * Handles the title bar save button. It tracks the tap, saves with a toast through the activity,
 * then closes without the unsaved-changes prompt.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final TagPreviewActivity activity;
    SaveClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.save();
        activity.finish();
    }
}
