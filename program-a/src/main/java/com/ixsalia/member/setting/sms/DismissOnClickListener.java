/*
 * Click listener that records the click through the tracking helper and then dismisses the QR code
 * payment dialog it was built with.
 */
package com.ixsalia.member.setting.sms;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissOnClickListener implements View.OnClickListener {
    final QrCodePayDialog dialog;
    DismissOnClickListener(QrCodePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.dismiss();
    }
}
