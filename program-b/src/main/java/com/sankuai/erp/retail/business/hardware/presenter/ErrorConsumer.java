/*
 * Logs any Throwable passed to it through Logger.logError, as a shared stateless Rx Action1. A
 * PatchProxy patch can replace either the class setup or the logging call.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorConsumer implements Action1 {

    /**
     * Shared action; null when a patch took over the static block.
     */
    public static final Action1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7df4b878cccff7383640739add867066", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7df4b878cccff7383640739add867066", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ErrorConsumer();
        }
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "fa570ae22a29f134bb8eb43a1e5c5707", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "fa570ae22a29f134bb8eb43a1e5c5707", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The argument is cast to Throwable, so a value of any other type raises
            // ClassCastException here instead of being logged.
            Logger.logError((Throwable) throwable);
        }
    }
}
