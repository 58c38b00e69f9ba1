/*
 * Supplies one shared Action1 that writes error payloads to Logger.logError. The instance is
 * created in the static initializer and read through INSTANCE, which stays unset on the patched
 * path.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableHandlerAction implements Action1 {
    /**
     * Static patch hook that PatchProxy.isSupport checks in both the initializer and call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "28181b16b0667b4df560a84f9b2241a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "28181b16b0667b4df560a84f9b2241a5", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ThrowableHandlerAction();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "73185d06fd8933fc1f3dd7d7e92c6b6d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "73185d06fd8933fc1f3dd7d7e92c6b6d", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast means a payload that is not a Throwable raises ClassCastException instead
            // of being logged. A null passes the cast and reaches logError as null.
            Logger.logError((Throwable) error);
        }
    }
}
