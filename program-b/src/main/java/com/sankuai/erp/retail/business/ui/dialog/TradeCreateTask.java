/*
 * Defers a trade-created step as a Runnable. When run() executes, it passes the delay and title
 * captured at construction to the ScanPayDialog's onTradeCreated, unless an installed PatchProxy
 * redirect handles the call instead.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TradeCreateTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanPayDialog presenter;
    private final long delay;
    private final String title;

    public TradeCreateTask(ScanPayDialog presenter, long delay, String title) {
        this.presenter = presenter;
        this.delay = delay;
        this.title = title;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c355010056a2c0202c72ead4b7639188", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c355010056a2c0202c72ead4b7639188", new Class[0], Void.TYPE);
        } else {
            // Both values are fixed when the task is created, so the call uses them as they were
            // then, not as they are when it runs.
            presenter.onTradeCreated(delay, title);
        }
    }
}
