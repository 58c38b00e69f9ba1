/*
 * Defers a payment-result query as an RxJava Action0. When call() runs, it passes the delay
 * captured at construction to the ScanPayDialog's queryPayResult, unless a redirect in
 * changeQuickRedirect handles it.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QueryPayTask implements rx.functions.Action0 {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanPayDialog presenter;
    private final long delay;

    public QueryPayTask(ScanPayDialog presenter, long delay) {
        this.presenter = presenter;
        this.delay = delay;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56f192397f80abc708e51f06075182cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56f192397f80abc708e51f06075182cc", new Class[0], Void.TYPE);
        } else {
            // Only the stored delay value is forwarded; the task itself does not wait before
            // calling.
            presenter.queryPayResult(delay);
        }
    }
}
