/*
 * An RxJava Action1 that hands each event to onCtrlF on the StockGoodsPickFragment it holds. The
 * call is first offered to a Robust patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StockPickDataAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is the only receiver of events. It is fixed in the constructor and never changed.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickDataAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "b73fe7cef1ae9282e2059e28b4ee537a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "b73fe7cef1ae9282e2059e28b4ee537a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The event is forwarded as a plain Object, so any type check happens inside the
            // fragment method.
            this.fragment.onCtrlF(event);
        }
    }
}
