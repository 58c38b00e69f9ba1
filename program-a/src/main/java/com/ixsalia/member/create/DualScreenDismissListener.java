/*
 * When the dialog it is attached to closes, clears any QR code from the second screen and turns
 * the owner's submit button back on.
 */
package com.ixsalia.member.create;

import android.content.DialogInterface;

import com.ixsalia.print.dualscreen.DualScreenPresentation;

class DualScreenDismissListener implements DialogInterface.OnDismissListener {

    final VipCreateDialog owner;

    DualScreenDismissListener(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DualScreenPresentation dualScreen = DualScreenPresentation.getReference();
        // The second-screen step is skipped when getReference returns null.
        if (dualScreen != null) {
            dualScreen.getController().hideQrCode();
        }
        // Enabled, focusable and clickable are restored together so that the submit button accepts
        // a new tap.
        owner.btn_submit.setEnabled(true);
        owner.btn_submit.setFocusable(true);
        owner.btn_submit.setClickable(true);
    }

}
