/*
 * Passes the TCP result of a BarcodeScaleDialog save to that dialog's listener: onSuccess becomes
 * onSendSuccess and onError becomes onSendFailed. onFail and onFinish do nothing. The listener is
 * read when the callback fires, after the dialog has already closed.
 */
package com.ixsalia.setting.scale.dialog;

import com.ixsalia.setting.scale.util.TcpUtil;

import java.util.List;

class ScaleTcpCallback implements TcpUtil.SendCallback {
    final BarcodeScaleDialog dialog;

    ScaleTcpCallback(BarcodeScaleDialog barcodeScaleDialog) {
        this.dialog = barcodeScaleDialog;
    }

    @Override // com.ixsalia.setting.scale.util.TcpUtil.SendCallback
    public void onSuccess(int serialNumber) {
        // The listener is optional, so each report checks it first.
        if (dialog.mListener != null) {
            dialog.mListener.onSendSuccess();
        }
    }

    @Override // com.ixsalia.setting.scale.util.TcpUtil.SendCallback
    public void onError(int serialNumber) {
        if (dialog.mListener != null) {
            dialog.mListener.onSendFailed();
        }
    }

    @Override // com.ixsalia.setting.scale.util.TcpUtil.SendCallback
    public void onFail(List<String> failedList) {
    }

    @Override // com.ixsalia.setting.scale.util.TcpUtil.SendCallback
    public void onFinish(int serialNumber) {
    }
}
