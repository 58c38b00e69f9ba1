/*
 * On click, records the view through the tracking helper and then calls the edit-product dialog's
 * handleWeighReading with false; nothing else in the dialog is touched here.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {

    final SelectedEditProductDialog selectedEditProductDialog;

    DismissClickListener(final SelectedEditProductDialog selectedEditProductDialog) {
        this.selectedEditProductDialog = selectedEditProductDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        selectedEditProductDialog.handleWeighReading(false);
    }
}
