/*
 * Handler.Callback that forwards each message to PayResultDialog.onHandleMessage and returns its
 * result; under the Handler.Callback contract, false lets the Handler also run its own
 * handleMessage. PayResultDialog creates one for its DelayedHandler.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * PayResultDialog 用到的Handler Callback
 */
public final class PayResultMessageCallback implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The dialog that receives every message handed to this callback.
     */
    private final PayResultDialog resultDialog;

    public PayResultMessageCallback(PayResultDialog resultDialog) {
        this.resultDialog = resultDialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "c038a76dd228dabb956fb5824a72e3b5", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "c038a76dd228dabb956fb5824a72e3b5", new Class[]{Message.class}, Boolean.TYPE);
        }
        return resultDialog.onHandleMessage(msg);
    }
}
