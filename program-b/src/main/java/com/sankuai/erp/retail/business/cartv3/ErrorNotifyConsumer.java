/*
 * Logs every error handed to it by an Rx stream through Logger.logError and performs no other
 * action. Since it holds no state, a single INSTANCE made at class load is shared by all users.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorNotifyConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once by the static initializer and shared by every caller.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "83ee183f435892ad55c4f9b2040f9026", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "83ee183f435892ad55c4f9b2040f9026", new Class[0], Void.TYPE);
            // If a patch handles initialization, INSTANCE is null and callers receive no consumer.
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorNotifyConsumer();
        }
    }

    public ErrorNotifyConsumer() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "334d60870d64ca8b6bff9a27bdab2b15", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "334d60870d64ca8b6bff9a27bdab2b15", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast demands a Throwable, so other values throw ClassCastException and are never
            // logged.
            Logger.logError((Throwable)error);
        }
    }
}
