/*
 * Logs each error it is given through Logger.logError. It is an Action1 with no per-instance
 * state, shared through the static INSTANCE, and a Robust patch may take over class setup or any
 * single call.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorNoticeAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * INSTANCE is created once in the static block below. On the patched branch it is left null,
     * because a final field must still be assigned there.
     */
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "34476cdcf4a6a60ce032d28a72282677", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "34476cdcf4a6a60ce032d28a72282677", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorNoticeAction();
        }
    }

    public ErrorNoticeAction() {
    }

    @Override
    public void call(Object error) {
        // When a patch is present for this method, the patch handles the error and the return
        // below skips the logging.
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "2935c2293e87149e5771d9c787ebb858", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "2935c2293e87149e5771d9c787ebb858", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast accepts a Throwable or null. Any other object throws ClassCastException instead
        // of being logged.
        Logger.logError((Throwable) error);
    }
}
