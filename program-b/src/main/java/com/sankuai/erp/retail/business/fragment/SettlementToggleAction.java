/*
 * Turns a Boolean from an Rx stream into a plain boolean and passes it to handleToggleResult on
 * the held SettlementFragment. The call is first offered to a Robust patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SettlementToggleAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    private final SettlementFragment fragment;

    public SettlementToggleAction(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeRedirect, false, "e806831333c5c4b73c2dacb8a223d206", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeRedirect, false, "e806831333c5c4b73c2dacb8a223d206", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Unboxing makes a null value throw NullPointerException, and a non-Boolean throws
            // ClassCastException, before the fragment is reached. For example, Boolean.TRUE
            // arrives as true.
            this.fragment.handleToggleResult(((Boolean) obj).booleanValue());
        }
    }
}
