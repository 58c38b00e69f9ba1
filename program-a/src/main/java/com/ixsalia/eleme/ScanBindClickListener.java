/*
 * Click handler that records the click for tracking, then opens a prompt dialog with the
 * presenter's bindingUrl and the scan-to-bind text.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.pos.TakeawayDialogHelper;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Shows the binding URL as a code to scan
 */
final class ScanBindClickListener implements View.OnClickListener {
    private final ElemeActivity activity;

    ScanBindClickListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The URL is read on each click, so it reflects the presenter's current value.
        TakeawayDialogHelper.showPromptDialog(activity, activity.presenter.bindingUrl,
                activity.getString(R.string.scan_code_to_bind));
    }
}
