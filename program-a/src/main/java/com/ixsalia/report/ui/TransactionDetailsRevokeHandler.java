/*
 * Handles coupon revoke results for TransactionDetails under codes 66 and 67, with arg1 as the
 * success count and arg2 as the failure count. In both cases the waiting dialog closes and the
 * cash flag is reset. With no failures the whole order is returned with all its pay types; with
 * any failure the cash return dialog is shown.
 */
package com.ixsalia.report.ui;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

class TransactionDetailsRevokeHandler extends Handler {
    private final TransactionDetails transactionDetails;

    TransactionDetailsRevokeHandler(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs first for every message, including codes not handled below.
        transactionDetails.showWaitingDialog(false);

        switch (msg.what) {
            case 66:
                //团购券撤销
                transactionDetails.isUseCashForGroup = false;
                ToastUtil.println("团购券撤销的成功数量：" + msg.arg1 + "，失败的数量：" + msg.arg2);
                //撤销成功
                if (msg.arg2 == 0) {
                    ArrayList<PosActivityPayTypeItem> buyNumber = new ArrayList<>();
                    for (PosActivityPayTypeItem item : transactionDetails.payTypeItemArrayList) {
                        buyNumber.add(new PosActivityPayTypeItem(item, item.amount));
                    }
                    transactionDetails.returnFull(false, buyNumber,
                            3, transactionDetails.refundOrderNo);
                } else {
                    //弹出页面问询是现退还是不退
                    transactionDetails.showCashReturnDialog(msg, true, 3);
                }
                break;
            case 67:
                //抖音团购券撤销
                transactionDetails.isUseCashForGroup = false;
                ToastUtil.println("抖音团购券撤销的成功数量：" + msg.arg1 + "，失败的数量：" + msg.arg2);
                //撤销成功
                if (msg.arg2 == 0) {
                    ArrayList<PosActivityPayTypeItem> buyNumber = new ArrayList<>();
                    for (PosActivityPayTypeItem item : transactionDetails.payTypeItemArrayList) {
                        buyNumber.add(new PosActivityPayTypeItem(item, item.amount));
                    }
                    // Same as the code 66 branch, except that 6 is passed to returnFull and
                    // showCashReturnDialog.
                    transactionDetails.returnFull(false, buyNumber,
                            6, transactionDetails.refundOrderNo);
                } else {
                    //弹出页面问询是现退还是不退
                    transactionDetails.showCashReturnDialog(msg, true, 6);
                }
                break;
        }
    }
}
