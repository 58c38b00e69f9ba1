/*
 * Logs an error delivered to an RxJava Action1 through Logger.logError. One shared INSTANCE is
 * built in the static initializer so subscribers can pass the same stateless action as their error
 * handler. Both the initializer and call consult PatchProxy first.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandlerAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared as the raw Action1 type, so callers can use it wherever an untyped Action1 is
     * expected.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7b64681b728e05e0c0943193a143dc5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7b64681b728e05e0c0943193a143dc5f", new Class[0], Void.TYPE);
            // a patched initializer leaves the instance unset
            INSTANCE = null;
        } else {
            // Built once when the class loads; the action holds no state, so one object serves
            // every subscriber.
            INSTANCE = new ErrorHandlerAction();
        }
    }

    @Override
    public void call(Object value) {
        // A registered patch for call receives the value, and the logging below is skipped.
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "19b53dea7db9cf6ddc25fbbecd336131", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "19b53dea7db9cf6ddc25fbbecd336131", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value that is not a Throwable throws ClassCastException here instead of being logged.
        Logger.logError((Throwable) value);
    }
}
