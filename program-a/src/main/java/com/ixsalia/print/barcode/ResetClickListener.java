/*
 * Handles the reset tap: records it for tracking, has the activity reset its preview, then empties
 * the search field.
 */
package com.ixsalia.print.barcode;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ResetClickListener implements View.OnClickListener {
    final BarcodeTagActivity activity;

    ResetClickListener(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.activity.resetPreview();
        this.activity.content.et_search.setText("");
    }
}
