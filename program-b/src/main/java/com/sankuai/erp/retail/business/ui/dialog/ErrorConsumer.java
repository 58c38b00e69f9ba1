/*
 * Shared RxJava error callback that passes each Throwable it receives to Logger.logError. One
 * stateless instance is built in the static block and exposed as INSTANCE.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ErrorConsumer implements rx.functions.Action1<Throwable> {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Typed as Action1 rather than ErrorConsumer, so callers see only the callback type; being
     * final, it is assigned exactly once in the static block.
     */
    public static final rx.functions.Action1<Throwable> INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "4319b4db46be5e1e845b8a77b22b4193", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "4319b4db46be5e1e845b8a77b22b4193", new Class[0], Void.TYPE);
            // the patched path leaves the shared instance unset
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorConsumer();
        }
    }

    /**
     * The patch check lists Object.class as the parameter type, matching the erased signature of
     * Action1.call.
     */
    @Override
    public void call(final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "f5c47a30afee39d1d289acf7bb57c357", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "f5c47a30afee39d1d289acf7bb57c357", new Class[]{Object.class}, Void.TYPE);
        } else {
            Logger.logError(throwable);
        }
    }
}
