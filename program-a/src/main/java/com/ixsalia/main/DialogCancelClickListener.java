/*
 * Cancels the held SelectedEditProductDialog when the view is clicked, after recording the click.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 点击时取消对话框
 */
class DialogCancelClickListener implements android.view.View.OnClickListener {

    final SelectedEditProductDialog dialog;

    DialogCancelClickListener(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs first, so the click is recorded before the dialog closes.
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }

}
