/*
 * Background job that queries the records for a check and hands them to CheckDetailsHandler for
 * the main thread.
 */
package com.ixsalia.report.ui;

import android.os.Message;

import java.util.HashMap;
import java.util.List;

class CheckDetailsLoadRunnable implements Runnable {
    final CheckDetails checkDetails;
    final String id;

    CheckDetailsLoadRunnable(CheckDetails details, String headOrderNo) {
        checkDetails = details;
        id = headOrderNo;
    }

    @Override
    public void run() {
        // The query uses the screen's order number and order time plus the head order number given
        // to the constructor; the true flag is passed through as is.
        List<HashMap<String, String>> list = checkDetails.repository.queryRecords(checkDetails.orderNo, true, id, checkDetails.orderTime);
        // Posting through the handler moves the result back to the thread that owns the views.
        Message message = checkDetails.handler.obtainMessage();
        message.obj = list;
        checkDetails.handler.sendMessage(message);
    }
}
