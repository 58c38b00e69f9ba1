/*
 * Click handler that records the tap for tracking and then forwards it to the payment dialog's
 * onPrimaryAction.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrimaryActionClickListener implements View.OnClickListener {
    final PaymentDialog paymentDialog;

    PrimaryActionClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.paymentDialog.onPrimaryAction();
    }
}
