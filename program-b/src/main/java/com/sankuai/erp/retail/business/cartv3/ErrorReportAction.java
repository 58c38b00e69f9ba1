/*
 * Stateless Rx error callback shared through a static INSTANCE. Every Throwable it receives is
 * written with Logger.logError and not propagated, so giving it as onError keeps a subscription
 * from raising OnErrorNotImplementedException.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorReportAction implements Action1<Throwable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class initializes; if a patch handles the static block instead, the
     * field remains null here.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "91a948c840495574283d913804dac9fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "91a948c840495574283d913804dac9fb", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ErrorReportAction();
        }
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "613002b9852555d5b5e9cee6cf431fd7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "613002b9852555d5b5e9cee6cf431fd7", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Logging is the only effect; the throwable is not reported anywhere else or rethrown
        // here.
        Logger.logError(throwable);
    }
}
