/*
 * Forwards each Message delivered to a Handler to the dialog's handleMessage and returns its
 * result, so the dialog's auto-dismiss timer can close it.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.os.Handler;
import android.os.Message;

public final class DialogHandlerCallback implements Handler.Callback {

    private final PayResultDialog2 dialog;

    public DialogHandlerCallback(PayResultDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message message) {
        return dialog.handleMessage(message);
    }
}
