/*
 * Adapts java.util.Observer to the cart fragment: every notification from an Observable is handed
 * unchanged to onMemberEvent.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public final class CartFragmentObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the fragment stays reachable for as long as the Observable keeps this
     * observer registered.
     */
    private final CartFragmentV3 fragment;

    public CartFragmentObserver(CartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (PatchProxy.isSupport(new Object[]{observable, arg}, this, changeQuickRedirect, false, "ed6279fab7c10448388fe58266a0533c", 4611686018427387904L, new Class[]{Observable.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{observable, arg}, this, changeQuickRedirect, false, "ed6279fab7c10448388fe58266a0533c", new Class[]{Observable.class, Object.class}, Void.TYPE);
            return;
        }
        // update runs on whichever thread called notifyObservers, so onMemberEvent gets both
        // arguments on that thread, not necessarily the UI thread.
        this.fragment.onMemberEvent(observable, arg);
    }
}
