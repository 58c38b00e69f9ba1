/*
 * Used when a newly added product is sent to scales: on an error it runs the base handling and
 * then asks the handler to show its send-failure dialog.
 */
package com.ixsalia.product.editor;

import com.ixsalia.setting.scale.ScaleCallback;

class ScaleSendFailCallback extends ScaleCallback {
    final ProductSaveHandler handler;
    ScaleSendFailCallback(ProductSaveHandler handler1) {
        handler = handler1;
    }

    @Override
    protected void onError(int errorCode) {
        super.onError(errorCode);
        handler.showSendFailDialog();
    }
}
