/*
 * Offers one shared RxJava error action, INSTANCE, that hands each Throwable it gets to
 * Logger.logError without keeping state.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class SearchErrorReporter implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared with the raw Action1 type, so it fits subscriptions of any element type.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // PatchProxy is checked with a null receiver because the class has no instance yet;
        // INSTANCE is constructed only on the unpatched path.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "75a7f6ea9d57ee3089f09f9bc31f2467", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "75a7f6ea9d57ee3089f09f9bc31f2467", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new SearchErrorReporter();
        }
    }

    public SearchErrorReporter() {
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "7f67b0c38ab6935822126dba3cb4e9d5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "7f67b0c38ab6935822126dba3cb4e9d5", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Casting to Throwable throws ClassCastException for other item types, while null goes
            // through to the logger.
            Logger.logError((Throwable) t);
        }
    }
}
