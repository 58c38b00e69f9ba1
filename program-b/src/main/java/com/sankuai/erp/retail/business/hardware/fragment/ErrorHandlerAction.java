/*
 * Logs every value emitted to it as a Throwable through Logger.logError. It is meant to be shared
 * as a stateless Rx error action and is reached through the static instance field. Both the class
 * initializer and call check PatchProxy first, and take the patched path instead of their own body
 * when PatchProxy reports support.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.Logger;

import rx.functions.Action1;

/**
 * 通用的错误处理类
 */
public final class ErrorHandlerAction implements Action1 {
    /**
     * Static hook that PatchProxy consults. Nothing in this file assigns it, so while it stays
     * null each method here runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Action1 instance;

    static {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9f4d0bb7890db2efbcfbd7c96322ab62",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "9f4d0bb7890db2efbcfbd7c96322ab62", new Class[0], void.class);
            // On the patched path the initializer leaves instance null, so any code that reads
            // instance gets null instead of an action.
            instance = null;
        } else {
            instance = new ErrorHandlerAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7e0e4cdb76693e33754c15805eca3878",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "7e0e4cdb76693e33754c15805eca3878", new Class[]{Object.class}, void.class);
            return;
        }
        // The cast accepts only a Throwable or null. Any other emitted value throws
        // ClassCastException before anything is logged.
        Logger.logError((Throwable) o);
    }
}
