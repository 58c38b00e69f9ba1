/*
 * Return-order callback that OnlinePayReturnManager.returnOrder hands to
 * ReturnHelper.submitReturnOrder; all four handlers have empty bodies, so waiting-dialog, result,
 * chain-member network and hint notifications cause no action here.
 */
package com.ixsalia.report.onlinepay;

import androidx.annotation.NonNull;

import com.ixsalia.report.transactiondetail.TransactionReturnCallBack;

/**
 * 退单的监听
 */
class OnlinePayHintCallback implements TransactionReturnCallBack {
    final OnlinePayReturnManager manager;

    OnlinePayHintCallback(OnlinePayReturnManager manager) {
        this.manager = manager;
    }

    @Override
    public void showWaitingDialog(boolean isDialogShown) {

    }

    @Override
    public void onResult(boolean isReturn, @NonNull String sOrderNo) {

    }

    @Override
    public void noNetworkOnUseChainMember() {

    }

    @Override
    public void showHintDialog() {

    }
}
