/*
 * Shared Rx error callback exposed as one static INSTANCE. Each Throwable passed to call is
 * written out with Logger.logError and goes no further. A subscription given it as onError
 * therefore has an error handler and does not raise RxJava's OnErrorNotImplementedException.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandlerAction implements Action1<Throwable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the static initializer; if a patch takes over that block, it stays null
     * here.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f207fcf4d7043a525dfafe0a6410418f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f207fcf4d7043a525dfafe0a6410418f", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ErrorHandlerAction();
        }
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "a606eee7a826def01a40181687fc9168", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "a606eee7a826def01a40181687fc9168", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Logged and swallowed; nothing is rethrown or shown to the user.
        Logger.logError(throwable);
    }
}
