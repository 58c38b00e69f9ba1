/*
 * A stateless Rx callback that writes every error it receives to Logger.logError. The single
 * shared INSTANCE is created during class loading, so no caller needs to construct one.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandlerConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed by the static initializer below and never reassigned.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "830abaf2b4fd7f75c8b925940ea465e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "830abaf2b4fd7f75c8b925940ea465e1", new Class[0], Void.TYPE);
            // If a patch takes over static initialization, INSTANCE is null rather than a
            // consumer.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorHandlerConsumer();
        }
    }

    public ErrorHandlerConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "cb5f75ffcbe9ad20ca1cf663ed595b31", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "cb5f75ffcbe9ad20ca1cf663ed595b31", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable raises ClassCastException at this cast, so nothing
            // is logged for it.
            Logger.logError((Throwable)error);
        }
    }
}
