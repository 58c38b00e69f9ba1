/*
 * Logs errors from Rx subscriptions through Logger. A single instance is created in the static
 * initializer and shared as ERROR_ACTION. OrderUiHandler passes it as the error action for its
 * event-bus subscription.
 */
package com.sankuai.erp.retail.business.uihandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorSubscriber implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    public static final Action1 ERROR_ACTION;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0df0fc34d66f56d2a862219a8753d767", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0df0fc34d66f56d2a862219a8753d767", new Class[0], Void.TYPE);
            // a patched initializer leaves the shared instance unset
            ERROR_ACTION = null;
        } else {
            ERROR_ACTION = new ErrorSubscriber();
        }
    }

    @Override
    public void call(final Object error) {
        // When patched, the patch receives the error and nothing is logged here.
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "6ee4a4f46c8b300301dc426e08b8ee58", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "6ee4a4f46c8b300301dc426e08b8ee58", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument must be a Throwable; any other type makes the cast throw ClassCastException
        // before anything is logged.
        Logger.logError((Throwable) error);
    }
}
