/*
 * Records the click through TrackViewHelper, then hands over to the dialog's save(), where the
 * checking and saving take place.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Checks the amounts and saves the rule.
 */
class ConfirmClickListener implements View.OnClickListener {
    final RechargePrivilegeDialog dialog;

    ConfirmClickListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.save();
    }
}
