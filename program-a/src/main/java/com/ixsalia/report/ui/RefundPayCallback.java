package com.ixsalia.report.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PayTypeRecord;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.eleme.R;
import com.ixsalia.report.refund.CombinedPayCallBack;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

// Handles the online refund result of the return dialog.
class RefundPayCallback implements CombinedPayCallBack {
    final TransactionDetails.ReturnProductDialog dialog;
    final boolean fullRefund;
    final PosActivityPayTypeItem payTypeItem;

    RefundPayCallback(TransactionDetails.ReturnProductDialog returnProductDialog, boolean full, PosActivityPayTypeItem posActivityPayTypeItem) {
        super();
        dialog = returnProductDialog;
        fullRefund = full;
        payTypeItem = posActivityPayTypeItem;
    }

    @Override
    public void onOnlinePayResponse(@NonNull LqkResponse lqkResponse) {
    }

    @Override
    public void onResult(@NonNull LqkResponse lqkResponse, boolean flag) {
        // Only a true flag closes the waiting dialog and shows success. The message and the
        // isRepeat reset apply either way.
        if (flag) {
            dialog.details.showWaitingDialog(false);
            dialog.getSuccessDialog().show();
        }
        if (!TextUtils.isEmpty(lqkResponse.getMessage()))
            ToastUtils.INSTANCE.showMessage(lqkResponse.getMessage());
        dialog.details.isRepeat = false;
    }

    @Override
    public void onSuccess2(@NonNull LqkResponse lqkResponse) {
        // The refund tasks hand a refused or unanswered refund to onSuccess2 and a confirmed one
        // to onFailure (see RefundRequestTask). isRepeat is cleared first so another refund can be
        // started after a failure. A blank message falls back to the generic refund failure text.
        dialog.details.isRepeat = false;
        dialog.details.showWaitingDialog(false);
        if (!TextUtils.isEmpty(lqkResponse.getMessage()))
            dialog.details.showProductStockShortageDialog(lqkResponse.getMessage());
        else
            dialog.details.showProductStockShortageDialog(RootApplication.getAppResources().getString(R.string.pos_refund_pay_fail));
    }

    @Override
    public void onFailure(@NonNull LqkResponse lqkResponse) {
        // A refund the pay service confirmed. isPaySuccess makes this handler act once, so a
        // repeated success callback for the same payment is ignored.
        if (dialog.details.isPaySuccess)
            return;
        dialog.details.isPaySuccess = true;
        // Item returns, and orders whose negative quantity is not zero, go through
        // submitReturnByAmount. Group and DouYin coupon orders are revoked instead and return
        // without the completion toast.
        if (dialog.isItemReturn())
            dialog.submitReturnByAmount();
        else if (!dialog.details.productDocEntity.isNegativeQuantityZero())
            dialog.submitReturnByAmount();
        else if (dialog.details.hasGroup()) {
            dialog.details.revokeGroup();
            return;
        } else if (dialog.details.hasDouYinCoupon()) {
            dialog.details.revokeDouYinCoupon();
            return;
        } else if (fullRefund) {
            // A full refund replays every recorded pay type with its own amount. Otherwise only
            // the single payTypeItem is refunded.
            ArrayList refundItems = new ArrayList();
            PosActivityPayTypeItem payRecord;
            for (Iterator iterator = dialog.details.payTypeItemArrayList.iterator(); iterator.hasNext();
                 refundItems.add(new PosActivityPayTypeItem(payRecord, payRecord.amount))) {
                payRecord = (PayTypeRecord) iterator.next();
            }
            dialog.details.returnFull(false, refundItems, 1, dialog.details.refundOrderNo);
        } else
            dialog.details.returnFull(payTypeItem, 1, dialog.details.refundOrderNo);
        ToastUtils.INSTANCE.showMessage(dialog.details.getApplication().getString(R.string.pos_refund_pay_complete));
    }
}
