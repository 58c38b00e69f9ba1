/*
 * Keeps one field-free error action, INSTANCE, that passes each Throwable from an Rx stream to
 * Logger.logError. Since it holds nothing, the same object can be handed to every subscription's
 * error callback.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ThrowableLogAction6 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // Should a patch take over this initializer, INSTANCE is left null, and callers relying on
        // it would get null instead of a handler.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "81b883bbc9fe5934caf1d69bdb743aca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "81b883bbc9fe5934caf1d69bdb743aca", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction6();
        }
    }

    public ThrowableLogAction6() {
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "5a20f7445493d3b9127c29a4b2eab95c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "5a20f7445493d3b9127c29a4b2eab95c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Only Throwables pass this cast; anything else raises ClassCastException before
            // Logger.logError is reached.
            Logger.logError((Throwable) error);
        }
    }
}
