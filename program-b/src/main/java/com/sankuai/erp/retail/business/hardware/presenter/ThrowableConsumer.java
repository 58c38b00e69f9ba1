/*
 * Logs the Throwable it receives through Logger.logError, as a stateless Rx Action1 with one
 * shared instance built when the class loads. A PatchProxy patch, if present, replaces the static
 * setup or the logging.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ThrowableConsumer implements Action1 {

    /**
     * Null when a patch took over the static block.
     */
    public static final Action1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8a1fb4f6a5bd6b8b1ee71df89d3dc3a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8a1fb4f6a5bd6b8b1ee71df89d3dc3a2", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ThrowableConsumer();
        }
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "c27e18d140d5b1372c73f633189ca7fd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "c27e18d140d5b1372c73f633189ca7fd", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Values that are not a Throwable fail the cast with ClassCastException rather than
            // being logged.
            Logger.logError((Throwable) throwable);
        }
    }
}
