/*
 * Tracks a tap on the test print button and hands off to the activity, which asks the presenter to
 * print.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TestPrintClickListener implements View.OnClickListener {
    
    final TagPreviewActivity activity;
    TestPrintClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onTestPrintButtonClick();
    }
}
