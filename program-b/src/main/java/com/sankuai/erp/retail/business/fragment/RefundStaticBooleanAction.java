package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Calls the static RefundFragment.onCartChangeToEmptyEvent and holds no state, so one shared INSTANCE
 * serves every subscription.
 */
public final class RefundStaticBooleanAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // When a patch handles static initialisation, INSTANCE is set to null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "69d09361ce70da8469d45e63fec0c355", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "69d09361ce70da8469d45e63fec0c355", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new RefundStaticBooleanAction();
        }
    }

    public RefundStaticBooleanAction() {
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7fe828d8590e4a5ea3105b438a9e8209", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7fe828d8590e4a5ea3105b438a9e8209", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The value is passed boxed, so null is not unboxed here and reaches
            // onCartChangeToEmptyEvent as null.
            RefundFragment.onCartChangeToEmptyEvent((Boolean) obj);
        }
    }
}
