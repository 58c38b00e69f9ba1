/*
 * KnbReceiver action that needs no fragment reference: execute() calls the static
 * ReportFragment.postStockTabEvent(), unlike ReportRefreshReceiver, which calls openStockTab() on
 * one fragment. The static block creates the shared instance when the class is initialised, so it
 * can be registered before any ReportFragment exists.
 */
package com.sankuai.erp.retail.business.report.activity.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.knb.receiver.KnbReceiver;

public final class ReportStaticRefreshReceiver implements KnbReceiver.Action {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52f4165ec002b6999612d74094febf71", 4611686018427387904L, new Class[0], void.class)) {
            // A patch covering execute runs in its place, and no stock-tab event is posted.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52f4165ec002b6999612d74094febf71", new Class[0], void.class);
            return;
        }
        ReportFragment.postStockTabEvent();
    }

    // 借用静态变量实现单例
    public static KnbReceiver.Action instance;

    static {
        // The static initialiser is patch-checked as well; when a patch takes it over, the
        // constructor call below is skipped and this block does not assign instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bc9eabdd0783e1707c5b1e6cc392e312", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bc9eabdd0783e1707c5b1e6cc392e312", new Class[0], void.class);
        } else {
            instance = new ReportStaticRefreshReceiver();
        }
    }
}
