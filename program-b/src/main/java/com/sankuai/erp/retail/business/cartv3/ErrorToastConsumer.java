/*
 * Records each error delivered by an Rx stream through Logger.logError and does nothing more. It
 * carries no state, so the one INSTANCE constructed during class loading is shared by every
 * caller.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorToastConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned a single time while the class loads.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c62f62ae31e5858cb5d51bcd0b718307", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c62f62ae31e5858cb5d51bcd0b718307", new Class[0], Void.TYPE);
            // When class initialization is patched, INSTANCE holds null rather than a consumer.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorToastConsumer();
        }
    }

    public ErrorToastConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6f8fde594420a7a87fd33206ba04805b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6f8fde594420a7a87fd33206ba04805b", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable throws ClassCastException at this cast, so it is not
            // recorded.
            Logger.logError((Throwable)error);
        }
    }
}
