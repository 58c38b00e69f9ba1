/*
 * Click handler that stops any running pay task and records payment code 2 if isAlipay is true,
 * else 7. It sets that code on the order entity and reports it, with the pay remark, through the
 * print callback's onSaveError. It then confirms the dialog with the callback's order number.
 */
package com.ixsalia;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ConfirmPayClickListener implements View.OnClickListener{
    final PaymentDialog paymentDialog;

    ConfirmPayClickListener(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (this.paymentDialog.payTask != null) {
            this.paymentDialog.payTask.stop();
        }
        this.paymentDialog.onlinePayEntity.setPayment(this.paymentDialog.isAlipay() ? 2L : 7L);
        this.paymentDialog.printCallback.onSaveError(this.paymentDialog.isAlipay() ? 2 : 7, this.paymentDialog.getPayRemark());
        this.paymentDialog.confirm(this.paymentDialog.printCallback.getOrderNo());
    }
}
