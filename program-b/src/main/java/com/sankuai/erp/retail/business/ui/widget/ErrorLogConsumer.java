/*
 * Logs each Throwable passed to call through LogUtils.logError, so it can be handed to an RxJava
 * subscription as its error callback. One shared instance is built in the static block and exposed
 * as errorConsumer; it keeps no state, so that single object can serve every subscriber that needs
 * plain error logging.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

import rx.functions.Action1;

public final class ErrorLogConsumer implements Action1<Throwable> {
    /**
     * Consulted by PatchProxy.isSupport before each method body below; when a redirect is
     * reported, PatchProxy.accessDispatch runs in place of that body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Action1<Throwable> errorConsumer;

    static {
        // Stays null when a patch takes over the static initializer.
        Action1<Throwable> consumer = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c9c2f65799861a1db132ef17762af035", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c9c2f65799861a1db132ef17762af035", new Class[0], Void.TYPE);
        } else {
            consumer = new ErrorLogConsumer();
        }
        // Both branches leave the local set, and it is copied here once because a static final
        // field may be written only one time.
        errorConsumer = consumer;
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "aa959f2161e44af729cfbe67c5046cb0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "aa959f2161e44af729cfbe67c5046cb0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        LogUtils.logError(throwable);
    }
}
