/*
 * Logs an error that reaches an RxJava Action1, and keeps one ready instance in errorHandler for
 * subscribers to share. PatchProxy is consulted first, both in call and in the static setup, and a
 * supported patch runs instead.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ManageErrorLoggingAction implements Action1 {
    //热修复补丁
    
    public static ChangeQuickRedirect quickRedirect;


    @Override
    public void call(Object error) {
        // A supported patch replaces the logging, and the return stops the original body.
        if (PatchProxy.isSupport(new Object[] { error }, this, quickRedirect, false, "09e21d2b248fd2223d4b3a6f19bee08a", 4611686018427387904L, new Class[] { Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { error }, this, quickRedirect, false, "09e21d2b248fd2223d4b3a6f19bee08a", new Class[] { Object.class }, Void.TYPE);
            return;
        }
        // Only a Throwable, or null, passes this cast; other values throw ClassCastException.
        Logger.logError((Throwable) error);
    }

    /**
     * Assigned once by the static block; null if a patch handled that block.
     */
    public static final Action1 errorHandler;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "97a4f912e8db13aaafa9a2faa53b5643", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "97a4f912e8db13aaafa9a2faa53b5643", new Class[0], Void.TYPE);
            errorHandler = null;
        } else {
            errorHandler = new ManageErrorLoggingAction();
        }
    }
}
