/*
 * Defers a payment retry as an RxJava Action0: the ScanPayDialog and message captured at
 * construction are used when call() runs, unless an installed PatchProxy redirect takes the call
 * instead.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AuthCodePayTask implements rx.functions.Action0 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanPayDialog presenter;
    private final String message;

    public AuthCodePayTask(ScanPayDialog presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c096cbd66da417ec398e72e76b18a15c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c096cbd66da417ec398e72e76b18a15c", new Class[0], Void.TYPE);
        } else {
            // The message is fixed at construction, so the retry uses the text the task was built
            // with, not anything read later.
            presenter.retryPay(message);
        }
    }
}
