/*
 * Tracks the click and dismisses the sub-type create dialog without saving anything or calling its
 * callback.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener implements View.OnClickListener {
    final SubTypeCreateDialog dialog;

    CancelClickListener(SubTypeCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
