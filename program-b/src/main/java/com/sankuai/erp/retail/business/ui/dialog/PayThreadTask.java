/*
 * Defers an online payment submission as an RxJava Action0. When call() runs, it passes the title
 * and message captured at construction to the ScanPayDialog's submitOnlinePay, unless an installed
 * PatchProxy redirect takes the call.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayThreadTask implements rx.functions.Action0 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanPayDialog presenter;
    private final String title;
    private final String message;

    public PayThreadTask(ScanPayDialog presenter, String title, String message) {
        this.presenter = presenter;
        this.title = title;
        this.message = message;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55729a3609d346ff1738d6eb54737baf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55729a3609d346ff1738d6eb54737baf", new Class[0], Void.TYPE);
        } else {
            // Both arguments are Strings, so swapping title and message would still compile but
            // pass each into the other's parameter.
            presenter.submitOnlinePay(title, message);
        }
    }
}
