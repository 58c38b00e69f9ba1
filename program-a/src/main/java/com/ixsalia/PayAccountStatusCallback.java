/*
 * Bridges account-status results to the payment dialog: a success lets the dialog continue through
 * onAccountSuccess, while a failure only shows a localized toast in the dialog's context.
 */
package com.ixsalia;

import com.ixsalia.payment.R;
import com.ixsalia.util.toast.ToastUtils;

class PayAccountStatusCallback implements PayResultHelper.PayAccountCallback {
    final PaymentDialog paymentDialog;

    PayAccountStatusCallback(PaymentDialog paymentDialog) {
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void success() {
        paymentDialog.onAccountSuccess();
    }

    @Override
    public void onFailure() {
        ToastUtils.INSTANCE.showMessageRes(paymentDialog.mContext, R.string.pay_acccount_status_fail);
    }
}
