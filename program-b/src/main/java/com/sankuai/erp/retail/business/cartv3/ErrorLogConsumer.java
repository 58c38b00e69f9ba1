/*
 * Sends each error from an Rx callback to Logger.logError and has no other effect. Because it
 * holds no fields besides the patch hook, one INSTANCE built at class load serves every
 * subscription.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set exactly once while the class initializes.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01e756e0a235d9a7ad2db032f1210673", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01e756e0a235d9a7ad2db032f1210673", new Class[0], Void.TYPE);
            // In the patched branch of class initialization, INSTANCE ends up null.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogConsumer();
        }
    }

    public ErrorLogConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "eaa1db44e2b8c8e9a6e944d0a19df943", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "eaa1db44e2b8c8e9a6e944d0a19df943", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Only Throwable values can be logged here, because any other type throws
            // ClassCastException at the cast.
            Logger.logError((Throwable)error);
        }
    }
}
