/*
 * Tracks the click and dismisses the sub-type edit dialog, leaving the sub-type unchanged and its
 * callback uncalled.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class EditCancelClickListener implements View.OnClickListener {
    final SubTypeEditDialog dialog;

    EditCancelClickListener(SubTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
