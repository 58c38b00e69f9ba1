/*
 * Shows the view's barcode-exists hint on this handler's thread when a posted uniqueness result is
 * true; a false result does nothing.
 */
package com.ixsalia.product.datasource;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for barcode uniqueness check on UI thread.
 */
class BarcodeMessageHandler extends Handler {
    final BarcodePresenter presenter;

    BarcodeMessageHandler(BarcodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj must hold a Boolean, as queryBarcodeAsync always sets it.
        boolean hasBarcode = (boolean) msg.obj;
        if (hasBarcode) {
            presenter.mView.showHintBarcodeExist();
        }
    }
}
