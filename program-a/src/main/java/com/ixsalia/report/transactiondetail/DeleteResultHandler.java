/*
 * Turns outcome messages posted to this handler into calls on the owning OrderDetailsRoot: what
 * 100 (success) shows a toast and runs onDeleteSuc, and what 101 (failure) hides the waiting
 * dialog and passes the message text to onDeleteFail; any other code is ignored.
 */
package com.ixsalia.report.transactiondetail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class DeleteResultHandler extends Handler {

    final OrderDetailsRoot root;

    DeleteResultHandler(OrderDetailsRoot root) {
        this.root = root;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 100:
                root.successToast(msg);
                root.onDeleteSuc();
                break;
            case 101:
                root.showWaitingDialog(false);
                // obj is expected to be the message text, the same value UploadCallback posts; an
                // empty text is passed on as an empty string.
                root.onDeleteFail(TextUtils.isEmpty(msg.obj.toString()) ? "" : msg.obj.toString());
                break;
        }
    }
}
