/*
 * Receives the results of a combined refund for TransactionDetails. A success reply closes the
 * waiting dialog and shows any message in the stock shortage dialog. A result reply shows its
 * message as a toast. A failure reply starts a single full return, built from the order's pay
 * types for a combination payment or from the selected pay type otherwise.
 */
package com.ixsalia.report.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.eleme.R;
import com.ixsalia.entity.ReturnOrderDetailEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.report.refund.CombinedPayCallBack;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

class TransactionDetailsRefundCallback implements CombinedPayCallBack {
    final TransactionDetails transactionDetails;
    final ReturnOrderDetailEntity payInfo;
    final ReturnOrderInfoEntity orderInfo;

    TransactionDetailsRefundCallback(TransactionDetails transactionDetails, ReturnOrderDetailEntity payInfo, ReturnOrderInfoEntity orderInfo) {
        this.transactionDetails = transactionDetails;
        this.payInfo = payInfo;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onSuccess2(@NonNull LqkResponse lqkResponse) {
        transactionDetails.showWaitingDialog(false);
        if (!TextUtils.isEmpty(lqkResponse.getMessage())) {
            transactionDetails.showProductStockShortageDialog(lqkResponse.getMessage());
        }
    }

    @Override
    public void onFailure(@NonNull LqkResponse response) {
        // isPaySuccess makes this run once: a second failure reply returns early instead of
        // starting another full return.
        if (transactionDetails.isPaySuccess) {
            return;
        }
        // 退款后自动全退
        transactionDetails.isPaySuccess = true;
        if (payInfo.isCombinationPayment()) {
            ArrayList<PosActivityPayTypeItem> buyNumber = new ArrayList<>();
            for (PosActivityPayTypeItem item : transactionDetails.payTypeItemArrayList) {
                // Each pay type is wrapped in a new item with its own amount, so returnFull gets a
                // new list rather than the screen's.
                buyNumber.add(new PosActivityPayTypeItem(item, item.amount));
            }
            transactionDetails.returnFull(false, buyNumber,
                    1, orderInfo.getOrderNo());
        } else {
            transactionDetails.returnFull(payInfo.getSelectedPayType(), 1, orderInfo.getOrderNo());
        }
        ToastUtils.INSTANCE.showMessage(transactionDetails.getApplication().getString(R.string.pos_refund_pay_complete));
    }

    @Override
    public void onResult(@NonNull LqkResponse response, boolean isFullOrder) {
        // Other results leave the waiting dialog open.
        if (isFullOrder) {
            transactionDetails.showWaitingDialog(false);
        }
        if (!TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.INSTANCE.showMessage(response.getMessage());
        }
    }

    @Override
    public void onOnlinePayResponse(@NonNull LqkResponse response) {

    }
}
