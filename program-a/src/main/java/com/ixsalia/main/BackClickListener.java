/*
 * Click handler for the QR payment dialog's back control: it records the click for view tracking,
 * then hands off to the dialog's own back-press handling.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/** 返回 */
class BackClickListener implements View.OnClickListener {
    final PayQrDialog dialog;

    BackClickListener(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.onBackPressed();
    }
}
