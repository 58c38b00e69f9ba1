/*
 * java.util.Observer adapter that forwards every update notification to
 * SettlementFragment.onMemberEvent. It passes on both the Observable that fired and its argument.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public final class SettlementObserver implements Observer {
    public static ChangeQuickRedirect quickRedirect;
    private final SettlementFragment fragment;

    public SettlementObserver(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (PatchProxy.isSupport(new Object[]{observable, o}, this, quickRedirect, false, "8a1e9963328f5007124908f4cb1b477e", 4611686018427387904L, new Class[]{Observable.class, Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{observable, o}, this, quickRedirect, false, "8a1e9963328f5007124908f4cb1b477e", new Class[]{Observable.class, Object.class}, void.class);
            return;
        }
        // Both arguments are passed as received, so onMemberEvent can tell which Observable fired.
        // A patched update skips this call.
        fragment.onMemberEvent(observable, o);
    }
}
