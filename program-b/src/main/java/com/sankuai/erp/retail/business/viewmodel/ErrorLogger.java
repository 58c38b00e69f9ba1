/*
 * Supplies a stateless Rx action that writes each received throwable to the platform Logger,
 * shared through one static INSTANCE so callers need not allocate a new logger per subscription.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

public final class ErrorLogger implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    public static final rx.functions.Action1 INSTANCE;

    static {
        // When the patch redirect handles class initialization, INSTANCE becomes null instead of
        // an ErrorLogger, so code reading it must not assume a value.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "67b393fec3aaa16f2f658d42e6f6b087", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "67b393fec3aaa16f2f658d42e6f6b087", new Class[0], void.class);
            INSTANCE = null;
        } else {
            INSTANCE = new ErrorLogger();
        }
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "5c501020368bbfe63cf91af162ad7f9d", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "5c501020368bbfe63cf91af162ad7f9d", new Class[]{Object.class}, void.class);
            return;
        }
        // The cast fails for a non-Throwable argument.
        Logger.logError((Throwable) throwable);
    }
}
