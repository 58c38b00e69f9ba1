/*
 * Records the click through TrackViewHelper and shows the dialog's deleteConfirmDialog. The click
 * itself deletes nothing.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Asks before deleting the rule.
 */
class DeleteClickListener implements View.OnClickListener {
    final RechargePrivilegeDialog dialog;

    DeleteClickListener(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.deleteConfirmDialog.show();
    }
}
