/*
 * Writes an incoming error to Logger.logError. It is an Action1 shared through a static INSTANCE
 * and keeps no state per instance, and each call first gives a Robust patch the chance to handle
 * it.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

public final class ErrorTraceAction implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * This is built once in the static block and reused by all callers. It stays null on the
     * branch where a patch performs class setup.
     */
    public static final Action1 INSTANCE;
    static {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "e9ba74f58216e06f3ae5cb430078de20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "e9ba74f58216e06f3ae5cb430078de20", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorTraceAction();
        }
    }

    /**
     * Creating more instances is allowed, but they add nothing over INSTANCE because the class has
     * no fields.
     */
    public ErrorTraceAction() {
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "d8c76fed21b846a674ad247bcedc57c0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "d8c76fed21b846a674ad247bcedc57c0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast requires a Throwable and throws ClassCastException for anything else. Null is
        // allowed through to the logger.
        Logger.logError((Throwable) error);
    }
}
