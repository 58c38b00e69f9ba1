/*
 * Stateless RxJava Action1 that logs each received Throwable through Logger.logError. A shared
 * instance is built in the static initialiser, and since it holds no fragment reference, reusing
 * it keeps no screen alive.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogSubscriberOne implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built once at class initialisation; on the patch path of the static block it is set to null
     * instead, so readers of this field then get null rather than an action.
     */
    public static final Action1 instance;

    static {
        // Hand the initialisation to a loaded hot patch, if any
        if(PatchProxy.isSupport(new Object[0], null, ErrorLogSubscriberOne.patchRedirect, true, "09d0dc7cb529db358881d82f0c992736", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, ErrorLogSubscriberOne.patchRedirect, true, "09d0dc7cb529db358881d82f0c992736", new Class[0], Void.TYPE);
            // Assigned here because a static final field must be set exactly once on every path of
            // the initialiser.
            instance = null;
        }
        else {
            instance = new ErrorLogSubscriberOne();
        }
    }

    @Override
    public void call(Object value) {
        // Hand the call to a loaded hot patch, if any
        if(PatchProxy.isSupport(new Object[]{value}, this, ErrorLogSubscriberOne.patchRedirect, false, "ae6868ff539563f864c79a0645c06be1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, ErrorLogSubscriberOne.patchRedirect, false, "ae6868ff539563f864c79a0645c06be1", new Class[]{Object.class}, Void.TYPE);
            return;
        }

        // The value must be a Throwable; anything else throws ClassCastException here instead of
        // being logged.
        Logger.logError(((Throwable)value));
    }

}
