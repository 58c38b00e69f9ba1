/*
 * Rx Action1 error handler: each emitted value is cast to Throwable and passed to Logger.logError.
 * It holds no state, so one static INSTANCE can be shared by every subscription, and both setup
 * and call first defer to a PatchProxy replacement when one exists.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;

    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "a87b0da921c627aa437a098ebfee4dc7", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "a87b0da921c627aa437a098ebfee4dc7", new Class[0],
                    Void.TYPE);
            // Left null when the replacement handles setup, so subscribers would receive no
            // handler.
            INSTANCE = null;
        } else {
            INSTANCE = new ThrowableLogAction();
        }
    }

    @Override
    public void call(final Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeRedirect, false, "64b6bfe7339e3de44bd4bd72202b54b7", 4611686018427387904L,
                new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeRedirect, false, "64b6bfe7339e3de44bd4bd72202b54b7", new Class[]{Object.class},
                    Void.TYPE);
        } else {
            // A non-Throwable value throws ClassCastException inside the error callback itself.
            Logger.logError((Throwable) obj);
        }
    }
}
