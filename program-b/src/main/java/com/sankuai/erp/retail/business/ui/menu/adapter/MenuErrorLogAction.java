/*
 * Passes errors sent to an RxJava Action1 error callback on to LogUtils.logError; a single
 * instance created during class initialization is shared through the static instance field.
 */
package com.sankuai.erp.retail.business.ui.menu.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * 错误处理
 */
public final class MenuErrorLogAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays null when PatchProxy reports support for the static initializer and dispatches it;
     * otherwise it refers to the object built in the else branch.
     */
    public static final rx.functions.Action1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "00eaeda535dffae365d3bbd1bf866ce6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "00eaeda535dffae365d3bbd1bf866ce6", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new MenuErrorLogAction();
        }
    }

    @Override
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "3c5baabeca16811ba861e45d2310a9ac", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "3c5baabeca16811ba861e45d2310a9ac", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only Throwable values can be logged: anything else fails the cast with
        // ClassCastException before LogUtils is reached.
        LogUtils.logError((Throwable) error);
    }
}
