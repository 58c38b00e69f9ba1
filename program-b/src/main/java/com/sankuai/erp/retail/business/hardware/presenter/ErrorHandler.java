/*
 * Shared Rx Action1 whose only work is passing the received Throwable to Logger.logError. It keeps
 * no state, so one object built at class load serves every subscriber, and PatchProxy may swap in
 * a patch for setup or for call.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandler implements Action1 {

    /**
     * Left null when a patch ran the static block in place of this class's own setup.
     */
    public static final Action1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ccd61448073ff84e6674b90c43df26a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ccd61448073ff84e6674b90c43df26a2", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ErrorHandler();
        }
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "0d5ac045ed583c220c0bdd449d83f453", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "0d5ac045ed583c220c0bdd449d83f453", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Any value that is not a Throwable fails this cast with ClassCastException; this
            // action does not rethrow, so after logging nothing further happens.
            Logger.logError((Throwable) throwable);
        }
    }
}
