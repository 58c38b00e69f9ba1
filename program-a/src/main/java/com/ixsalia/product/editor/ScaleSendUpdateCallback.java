/*
 * Used when an edited product is sent to scales. An error runs the base handling and shows the
 * handler's send-failure dialog. A reply calls onVerifyResult(true), following the
 * onVerifyResult(false) made before sending in addProduct.
 */
package com.ixsalia.product.editor;

import com.ixsalia.setting.scale.ScaleCallback;

class ScaleSendUpdateCallback extends ScaleCallback {
    final ProductSaveHandler handler;
    ScaleSendUpdateCallback(ProductSaveHandler handler1) {
        handler = handler1;
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
        handler.showSendFailDialog();
    }

    @Override
    protected void onReceived(int supportScale) {
        super.onReceived(supportScale);
        handler.listener.onVerifyResult(true);
    }

}
