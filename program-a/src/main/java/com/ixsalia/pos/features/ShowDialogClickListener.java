/*
 * Shows a selection dialog built by the caller when the view is clicked, after reporting the click
 * to the tracking helper.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class ShowDialogClickListener implements View.OnClickListener {
    private final ScanOrderExportFragment fragment;
    /**
     * item选择对话框
     */
    private final SelectDialog dialog;

    ShowDialogClickListener(ScanOrderExportFragment fragment, SelectDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The same dialog instance is shown again on every click.
        dialog.show();
    }
}
