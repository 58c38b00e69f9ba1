/*
 * Logs an error handed to it by an RxJava subscription through LogUtils.logError, and exposes one
 * shared instance through a static field so callers need not create their own.
 */
package com.sankuai.erp.retail.business.ui.menu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * 错误处理
 */
public final class MenuErrorAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Assigned once when the class initializes; it is left null if PatchProxy takes over that
     * initialization, otherwise it holds the one instance created here.
     */
    public static final rx.functions.Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "692d2f2362bea561573f2e112ec6e4fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "692d2f2362bea561573f2e112ec6e4fc", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new MenuErrorAction();
        }
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "3d4cfd73a8bc892d9813668e9c00fea6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "3d4cfd73a8bc892d9813668e9c00fea6", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Casts the argument to Throwable, so a non-Throwable value raises ClassCastException here
        // instead of being logged.
        LogUtils.logError((Throwable) throwable);
    }
}
