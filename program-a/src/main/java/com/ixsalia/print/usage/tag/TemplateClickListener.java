/*
 * Tracks a tap on the template row and asks the activity to open the template list for a result.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TemplateClickListener implements View.OnClickListener {
    
    final TagPreviewActivity activity;
    TemplateClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onSelectTemplateClick();
    }
}
