/*
 * Click handler that logs the tap for tracking and dismisses the settlement dialog, checking
 * isShowing first so a closed dialog is not dismissed again.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DialogCancelClickListener implements View.OnClickListener{
    final BaseSettlementDialog dialog;

    DialogCancelClickListener(BaseSettlementDialog baseDialog) {
    	this.dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
