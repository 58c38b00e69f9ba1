/*
 * Pushes search results into the product search panel: a message with what == 1 carries an
 * ArrayList in obj, which goes to the adapter's setData, and other codes do nothing.
 */
package com.ixsalia.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class ListDataHandler extends Handler {
    final ProductSearchPanel productSearchPanel;

    ListDataHandler(ProductSearchPanel productSearchPanel) {
        this.productSearchPanel = productSearchPanel;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            productSearchPanel.adapter.setData((ArrayList) msg.obj);
        }
    }
}
