/*
 * Cancel handler for a payment in progress. It stops the pay task and the poll timer, then resets
 * the payment UI. The order's payment code decides whether the payment is also marked confirmed
 * and whether the waiting dialog is shown.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.order.poll.PollController;
import com.ixsalia.track.util.TrackViewHelper;

class PayCancelClickListener implements View.OnClickListener{
    final PaymentDialog paymentDialog;

    PayCancelClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (this.paymentDialog.payTask != null) {
            this.paymentDialog.payTask.stop();
        }
        PollController.INSTANCE.timerCancel();
        // Codes 5 and 1: when getPayStatus is false, the UI is only reset. Otherwise the payment
        // is marked confirmed before the reset, and the waiting dialog is shown if one exists.
        if (this.paymentDialog.onlinePayEntity.getPayment() == 5 || this.paymentDialog.onlinePayEntity.getPayment() == 1) {
            if (!this.paymentDialog.getPayStatus()) {
                this.paymentDialog.resetPayUi();
                return;
            }
            this.paymentDialog.setPayConfirmed(true);
            this.paymentDialog.resetPayUi();
            if (this.paymentDialog.waitingDialog != null) {
                this.paymentDialog.waitingDialog.show();
            }
        } else if (this.paymentDialog.onlinePayEntity.getPayment() == 8 || this.paymentDialog.onlinePayEntity.getPayment() == 0) {
            this.paymentDialog.resetPayUi();
            if (this.paymentDialog.confirmDialog != null) {
                this.paymentDialog.setPayConfirmed(true);
                if (this.paymentDialog.waitingDialog != null) {
                    this.paymentDialog.waitingDialog.show();
                }
            }
        } else {
            this.paymentDialog.resetPayUi();
        }
    }
}
