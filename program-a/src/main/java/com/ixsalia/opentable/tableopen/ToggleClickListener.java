/*
 * Click handler that records the click, then shows the dialog's options popup when optionsPopup is
 * null and hides it otherwise.
 */
package com.ixsalia.opentable.tableopen;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * A listener to toggle the options view
 */
class ToggleClickListener implements View.OnClickListener {
    final AreaEditDialog dialog;

    ToggleClickListener(AreaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The toggle depends on showOptions and hideOptions keeping optionsPopup null only while
        // the popup is closed.
        if (dialog.optionsPopup == null) {
            dialog.showOptions();
        } else {
            dialog.hideOptions();
        }
    }
}
