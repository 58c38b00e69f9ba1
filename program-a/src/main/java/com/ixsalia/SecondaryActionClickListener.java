/*
 * Click handler that records the tap for tracking and then forwards it to the payment dialog's
 * onSecondaryAction.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SecondaryActionClickListener implements View.OnClickListener {
    final PaymentDialog paymentDialog;

    SecondaryActionClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.paymentDialog.onSecondaryAction();
    }
}
