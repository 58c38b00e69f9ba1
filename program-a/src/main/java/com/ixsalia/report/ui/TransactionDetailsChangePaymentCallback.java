/*
 * Password check callback for changing an order's payment. Success runs the action given by
 * TransactionDetails, cancel dismisses the change-payment dialog, and a wrong password does
 * nothing here.
 */
package com.ixsalia.report.ui;

class TransactionDetailsChangePaymentCallback implements PasswordVerificationDialog.VerificationCallback {
    private final TransactionDetails transactionDetails;
    private final Runnable onSuccessAction;

    TransactionDetailsChangePaymentCallback(TransactionDetails transactionDetails, Runnable onSuccessAction) {
        this.transactionDetails = transactionDetails;

        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public void onCancel() {
        transactionDetails.changePaymentDialog.get().dismiss();
    }

    @Override
    public void onSuccess() {
        onSuccessAction.run();
    }

    @Override
    public void onPasswordError() {

    }
}
