/*
 * Click handler for the confirm button of the payment-retry dialog. Unlike the cancel listener, it
 * targets one MemberPayDialogProxy instance and calls its onRetryConfirmClick with the stored
 * retry code, the dialog and the clicked button id.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 重试支付弹窗的点击事件
 *
 * com.sankuai.erp.retail.business.ui.dialog
 */
public final class PayRetryConfirmListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberPayDialogProxy proxy;
    private final String retryCode;

    public PayRetryConfirmListener(MemberPayDialogProxy proxy, String retryCode) {
        this.proxy = proxy;
        this.retryCode = retryCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "65b571d174ad06de585a20baf875f3d5", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "65b571d174ad06de585a20baf875f3d5", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The proxy and code come from construction, so each listener reports the code it was
            // built with; a null proxy would throw NullPointerException here.
            proxy.onRetryConfirmClick(retryCode, dialog, which);
        }
    }
}
