/*
 * Holds one shared RxJava action, INSTANCE, which logs every Throwable passed to it through
 * Logger.logError and keeps no state of its own.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ChooseGoodsErrorReporter implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned exactly once by the static block, as the final modifier requires, so it is fixed
     * after class initialization.
     */
    public static final rx.functions.Action1 INSTANCE;

    static {
        // This static check passes null as the receiver because no instance exists yet during
        // class initialization.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "09ad3da50d3509a1743ea077b8dc0c9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "09ad3da50d3509a1743ea077b8dc0c9e", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ChooseGoodsErrorReporter();
        }
    }

    public ChooseGoodsErrorReporter() {
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c62453ce76cfe1fc112bc684bea96fb2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c62453ce76cfe1fc112bc684bea96fb2", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Casting to Throwable means any non-Throwable item raises ClassCastException; a null
            // item is cast without error and handed to the logger.
            Logger.logError((Throwable) o);
        }
    }
}
