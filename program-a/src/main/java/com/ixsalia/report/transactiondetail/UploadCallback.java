/*
 * Adapts TransactionReturnCallBack to OrderDetailsRoot. The result is posted to the owner's
 * handler as what 100 on success or 101 on failure with the message as obj, the codes
 * DeleteResultHandler handles, so the outcome is processed on the handler's thread; the other
 * three callbacks forward directly.
 */
package com.ixsalia.report.transactiondetail;

import androidx.annotation.NonNull;

class UploadCallback implements TransactionReturnCallBack {

    final OrderDetailsRoot root;

    UploadCallback(OrderDetailsRoot root) {
        this.root = root;
    }

    @Override
    public void onResult(boolean ret, @NonNull String message) {
        root.handler.obtainMessage(ret ? 100 : 101, message).sendToTarget();
    }

    @Override
    public void noNetworkOnUseChainMember() {
        root.noNetworkOnUseChainMember();
    }

    @Override
    public void showHintDialog() {
        root.showUploadErrorHintDialog();
    }

    @Override
    public void showWaitingDialog(boolean isShow) {
        root.showWaitingDialog(isShow);
    }
}
