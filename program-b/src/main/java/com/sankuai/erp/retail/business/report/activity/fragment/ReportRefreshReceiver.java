/*
 * KnbReceiver action bound to one ReportFragment: execute() calls openStockTab() on that fragment,
 * so the stock tab is opened on the exact instance given at construction.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.knb.receiver.KnbReceiver;

public final class ReportRefreshReceiver implements KnbReceiver.Action {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly for as long as this action is kept.
     */
    private final ReportFragment fragment;

    public ReportRefreshReceiver(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "575845e9bfd1ad2dbccc0fa389410b88", 4611686018427387904L, new Class[0], void.class)) {
            // A patch covering execute runs instead, and the stock tab is not opened here.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "575845e9bfd1ad2dbccc0fa389410b88", new Class[0], void.class);
            return;
        }
        fragment.openStockTab();
    }
}
