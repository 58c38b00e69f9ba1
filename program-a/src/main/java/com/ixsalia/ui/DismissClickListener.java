/*
 * Click listener that records the click with TrackViewHelper and then dismisses the owning
 * ReturnedInfoDialog.
 */
package com.ixsalia.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final ReturnedInfoDialog owner;

    DismissClickListener(ReturnedInfoDialog returnedInfoDialog) {
        this.owner = returnedInfoDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.owner.dismiss();
    }
}
