/*
 * Routes a Throwable from an RxJava stream to LogUtils.logError, with one reusable instance made
 * when the class loads and published in the static instance field.
 */
package com.sankuai.erp.retail.business.ui.menu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * 异常处理
 */
public final class MenuThrowableAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null only when the static block's PatchProxy check succeeds and dispatch replaces
     * construction; in every other case it is the single instance created below.
     */
    public static final rx.functions.Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7a608baa9b7fe201d90a40065445d230", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7a608baa9b7fe201d90a40065445d230", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new MenuThrowableAction();
        }
    }

    @Override
    public void call(Object throwable) {
        // When patchRedirect supplies a handler for this method, the call goes to
        // PatchProxy.accessDispatch and the local logging is skipped.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "1fcf2f16edb72a98b02b7fc5302bf345", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "1fcf2f16edb72a98b02b7fc5302bf345", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast makes a non-Throwable argument fail with ClassCastException.
        LogUtils.logError((Throwable) throwable);
    }
}
