/*
 * Closes the points dialog when clicked, passing the view to the tracking helper before dismiss so
 * the click is recorded even though the dialog then goes away.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 关闭对话框
 */
class DismissDialogClickListener implements View.OnClickListener {
    final VipPointsDialog vipPointsDialog;

    DismissDialogClickListener(VipPointsDialog vipPointsDialog) {
        this.vipPointsDialog = vipPointsDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        vipPointsDialog.dismiss();
}
}
