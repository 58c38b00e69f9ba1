/*
 * Click handler that tracks the click, then passes the clicked view, paired with the dialog's
 * payments, to the dialog's paymentSubject.
 */
package com.ixsalia.ui;

import android.util.Pair;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PaymentClickListener implements View.OnClickListener {
    final ChangePaymentDialog dialog;

    PaymentClickListener(ChangePaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.paymentSubject.accept(new Pair<>(v, dialog.payments));
    }
}
