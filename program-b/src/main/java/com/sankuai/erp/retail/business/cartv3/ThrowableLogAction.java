/*
 * Shared Rx error callback kept in a static INSTANCE. Each Throwable it receives is logged with
 * Logger.logError and then discarded. A subscription given it as onError therefore has an error
 * path and does not fail with OnErrorNotImplementedException.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableLogAction implements Action1<Throwable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the static initializer; it stays null here if a patch runs that block in place
     * of the assignment.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c95b8a2cb68738068c98780eaba58f75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c95b8a2cb68738068c98780eaba58f75", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableLogAction();
        }
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "548fed3cd4eeb62dd7b9e57a5ec17dd5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "548fed3cd4eeb62dd7b9e57a5ec17dd5", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only logs; the throwable is neither rethrown nor passed to any other handler.
        Logger.logError(throwable);
    }
}
