/*
 * Handles the title bar back button. It tracks the click, then goes through the activity's back
 * handling so the unsaved-changes check runs.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackClickListener implements View.OnClickListener {

    final TagPreviewActivity activity;
    BackClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onBackPressed();
    }
}
