/*
 * Click handler that records the tap and opens BarcodeScannerActivity from the dialog's context.
 * The scanner is launched with plain startActivity, so no result comes back through this listener.
 */
package com.ixsalia;

import android.content.Intent;
import android.view.View;

import com.ixsalia.barcode.BarcodeScannerActivity;
import com.ixsalia.track.util.TrackViewHelper;

class ScanButtonClickListener implements View.OnClickListener{
    final PaymentDialog paymentDialog;

    ScanButtonClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        this.paymentDialog.getContext().startActivity(new Intent(this.paymentDialog.getContext(), BarcodeScannerActivity.class));
    }
}
