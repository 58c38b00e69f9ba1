/*
 * Takes each error emitted to it by Rx and writes it through Logger.logError, with no further
 * handling. With no state of its own, the class exposes one INSTANCE created at load time for
 * every subscriber.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorReportConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block and never replaced.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95a1649028c3ed5fb05563cd3e8aa7c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95a1649028c3ed5fb05563cd3e8aa7c4", new Class[0], Void.TYPE);
            // On the patched initialization path, INSTANCE is assigned null instead of a new
            // consumer.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorReportConsumer();
        }
    }

    public ErrorReportConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9a254c590df886dc4c76008ab9709ff8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9a254c590df886dc4c76008ab9709ff8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Anything other than a Throwable fails this cast with ClassCastException rather than
            // being logged.
            Logger.logError((Throwable)error);
        }
    }
}
