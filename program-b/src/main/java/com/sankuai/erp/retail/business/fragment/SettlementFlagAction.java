/*
 * A shared RxJava Action1 that hands a Boolean value to the static
 * SettlementFragment.onCartChangeToEmpty, so no fragment instance is needed. The class keeps one
 * INSTANCE made at class setup, and both that setup and each call are first offered to a Robust
 * patch.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SettlementFlagAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "57d218f3c26fc0f65247f709ff08a955", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "57d218f3c26fc0f65247f709ff08a955", new Class[0], Void.TYPE);
            // Because INSTANCE is final, it needs a value on both branches, so the patched setup
            // leaves it null.
            INSTANCE = null;
        } else {
            INSTANCE = new SettlementFlagAction();
        }
    }

    public SettlementFlagAction() {
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeRedirect, false, "255423331b35b2778a9d79b2127472bb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeRedirect, false, "255423331b35b2778a9d79b2127472bb", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Only the cast to Boolean is done here, with no unboxing. A null value reaches the
            // static method as null, while any other type throws ClassCastException.
            SettlementFragment.onCartChangeToEmpty((Boolean) obj);
        }
    }
}
