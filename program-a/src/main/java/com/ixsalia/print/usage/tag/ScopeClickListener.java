/*
 * Tracks a tap on the print scope row and asks the activity to open the scope choice dialog.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ScopeClickListener implements View.OnClickListener {
    
    final TagPreviewActivity activity;
    ScopeClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onScopeLayoutClick();
    }
}
