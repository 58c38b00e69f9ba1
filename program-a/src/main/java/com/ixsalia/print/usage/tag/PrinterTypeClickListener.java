/*
 * Tracks a tap on the printer type row and asks the activity to open the printer type choice
 * dialog.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrinterTypeClickListener implements View.OnClickListener {
    
    final TagPreviewActivity activity;
    PrinterTypeClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.onSelectPrinterTypeClick();
    }
}
