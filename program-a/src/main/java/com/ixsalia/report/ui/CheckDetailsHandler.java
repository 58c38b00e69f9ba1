/*
 * Main-thread end of the check details load. It receives the record list posted by
 * CheckDetailsLoadRunnable, hides the waiting dialog, fills the adapter, and reveals the content.
 */
package com.ixsalia.report.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.List;

class CheckDetailsHandler extends Handler {
    final CheckDetails checkDetails;

    CheckDetailsHandler(CheckDetails details) {
        checkDetails = details;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is the list that CheckDetailsLoadRunnable put in the message.
        List<HashMap<String, String>> list = (List<HashMap<String, String>>) msg.obj;
        checkDetails.hideWaitingDialog();
        // When no records come back, the adapter and the linked product panel are left as they
        // were, but the main content is still shown.
        if (list.size() > 0) {
            checkDetails.mAdapter.addData(list);
            checkDetails.rl_linked_product_info.setVisibility(View.VISIBLE);
        }
        checkDetails.llContent.setVisibility(View.VISIBLE);
    }
}
