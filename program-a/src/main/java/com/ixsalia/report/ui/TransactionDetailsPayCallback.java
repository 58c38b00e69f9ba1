/*
 * Handles the choices in the confirm dialog for a refund. Choosing cash starts a full return paid
 * in cash, and confirming the revoke starts coupon revocation for revoke types 3 and 6.
 */
package com.ixsalia.report.ui;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.ui.dialog.ConfirmDialog;

class TransactionDetailsPayCallback implements ConfirmDialog.ConfirmDialogListener {
    final TransactionDetails transactionDetails;

    final boolean isRevokeEnabled;
    final int revokeType;

    TransactionDetailsPayCallback(TransactionDetails transactionDetails, boolean isRevokeEnabled, int revokeType) {
        this.transactionDetails = transactionDetails;

        this.isRevokeEnabled = isRevokeEnabled;
        this.revokeType = revokeType;
    }

    @Override
    public void onCashPaySelected() {
        // Set before the return; TransactionDetailsRevokeHandler clears it once a revoke result
        // arrives.
        transactionDetails.isUseCashForGroup = true;
        // The cash entry carries the order's total item amount and is labelled with the cash
        // string resource.
        PosActivityPayTypeItem payType = new PosActivityPayTypeItem(
                10001,
                transactionDetails.productDocEntity.getTotalItemAmount(),
                transactionDetails.getString(R.string.pos_report_transaction_pay_mode_cash),
                0L);
        transactionDetails.returnFull(payType, 2);
    }

    @Override
    public void onRevokeConfirmed() {
        // Nothing happens unless revoke is enabled and the type is 3 or 6.
        if (isRevokeEnabled) {
            if (revokeType == 3) {
                //当支付方式是团购券的时候先去撤销团购券
                transactionDetails.revokeGroup();
            } else if (revokeType == 6) {
                //当支付方式是抖音团购券的时候先去撤销抖音团购券
                transactionDetails.revokeDouYinCoupon();
            }
        }
    }

    @Override
    public void onDialogCanceled() {

    }
}
