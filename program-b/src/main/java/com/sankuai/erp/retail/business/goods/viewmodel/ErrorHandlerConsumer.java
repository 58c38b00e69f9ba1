/*
 * Logs each throwable it receives through Logger.logError, as a stateless RxJava Action1 reached
 * through the static INSTANCE.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorHandlerConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Single shared instance; the class has no fields besides the patch hook, so one object can
     * serve every caller.
     */
    public static final Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "58ce49923c7e1d7066acecc2fda87fe2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "58ce49923c7e1d7066acecc2fda87fe2", new Class[0], Void.TYPE);
            // Left unset when a hotfix patch takes over
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorHandlerConsumer();
        }
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "24cef5f196f8635e1e6eb429dbfa6384", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "24cef5f196f8635e1e6eb429dbfa6384", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value other than a Throwable fails the cast with ClassCastException before it reaches
        // the logger.
        Logger.logError((Throwable) object);
    }
}
