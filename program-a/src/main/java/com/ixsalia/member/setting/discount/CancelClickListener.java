/*
 * Click handler for a RechargePrivilegeDialog button: it records the click through
 * TrackViewHelper, then cancels that dialog.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Closes the dialog without saving.
 */
class CancelClickListener implements View.OnClickListener {
    final RechargePrivilegeDialog dialog;

    CancelClickListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
