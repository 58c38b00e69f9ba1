/*
 * Delivers each event it receives to onBackPressedEvent on its StockGoodsPickFragment. It is an
 * RxJava Action1 whose call may be taken over by a Robust patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StockPickEventAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is captured at construction, so all events reach this one fragment.
     */
    private final StockGoodsPickFragment fragment;

    public StockPickEventAction(StockGoodsPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "eb21b70410fd4a936d00324c7db66a23", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "eb21b70410fd4a936d00324c7db66a23", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The event is not cast or inspected here. It goes to the fragment exactly as
            // received.
            this.fragment.onBackPressedEvent(event);
        }
    }
}
