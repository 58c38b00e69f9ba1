/*
 * Action1 exposed as a single static INSTANCE that hands every received value, cast to Throwable,
 * to Logger.logError.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class StockFragmentErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned by the static block when the class initializes; it remains null when that block is
     * routed through PatchProxy instead.
     */
    public static Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8588352c9383daf77dc2c0d1537ece26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8588352c9383daf77dc2c0d1537ece26", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new StockFragmentErrorAction();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f42463097b736c6fce176517d51c0a4b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f42463097b736c6fce176517d51c0a4b", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable throws ClassCastException before anything is logged;
            // null reaches logError unchanged.
            Logger.logError((Throwable) error);
        }
    }
}
