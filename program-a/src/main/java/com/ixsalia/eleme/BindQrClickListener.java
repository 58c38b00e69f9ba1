/*
 * Click handler that records the click for tracking, then opens a prompt dialog showing the
 * presenter's bindingUrl together with the scan-to-bind text.
 */
package com.ixsalia.eleme;

import android.view.View;

import com.ixsalia.pos.TakeawayDialogHelper;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Shows the binding URL as a code to scan
 */
final class BindQrClickListener implements View.OnClickListener {
    private final ElemeActivity activity;

    BindQrClickListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // bindingUrl is read on each click, so the dialog shows whatever the presenter holds at
        // that moment, not its value when this listener was built.
        TakeawayDialogHelper.showPromptDialog(activity, activity.presenter.bindingUrl,
                activity.getString(R.string.scan_code_to_bind));
    }
}
