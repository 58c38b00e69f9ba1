/*
 * Passes each event it receives to onShortcutMemberLogin on the SettlementFragment it holds. It is
 * an RxJava Action1 whose call is first offered to a Robust patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SettlementEventAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is set at construction, and every event goes to this one fragment. The action keeps the
     * fragment reachable for as long as the action itself is referenced.
     */
    private final SettlementFragment fragment;

    public SettlementEventAction(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "247c50dad82ae34774cb3d9394e763d5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "247c50dad82ae34774cb3d9394e763d5", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The event is passed on untyped, so checking its type is left to the fragment method.
            this.fragment.onShortcutMemberLogin(event);
        }
    }
}
