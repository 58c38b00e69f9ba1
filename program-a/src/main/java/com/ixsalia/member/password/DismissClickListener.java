/*
 * Closes the owning VIP password dialog on click, after first passing the clicked view to the
 * click-tracking helper.
 */
package com.ixsalia.member.password;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener implements View.OnClickListener {
    final VipPasswordDialog dialog;

    DismissClickListener(VipPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
