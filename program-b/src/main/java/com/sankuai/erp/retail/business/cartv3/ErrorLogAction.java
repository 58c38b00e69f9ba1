/*
 * Single-instance Rx error callback that logs each Throwable through Logger.logError and swallows
 * it. CartPresenter's barcode lookup passes it as onError, so a failed lookup is only logged and
 * the scan silently does nothing.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorLogAction implements Action1<Throwable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once by the static block unless a patch claims that block, in which case it is left
     * null here.
     */
    public static Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "89ba317ebd5347045458bbe819ee5920", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "89ba317ebd5347045458bbe819ee5920", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ErrorLogAction();
        }
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "493fbd71e0e627af4a22ab801d4984b0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "493fbd71e0e627af4a22ab801d4984b0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The error ends here, with no rethrow, toast or retry.
        Logger.logError(throwable);
    }
}
