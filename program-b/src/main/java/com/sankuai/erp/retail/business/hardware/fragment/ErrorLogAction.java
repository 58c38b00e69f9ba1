/*
 * Logs each emitted value as a Throwable through LogUtils.logError. It is one stateless Rx action,
 * published through the static instance field. The class initializer and call each check
 * PatchProxy before running their own body.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

import rx.functions.Action1;

/**
 * 通用错误处理类
 */
public final class ErrorLogAction implements Action1 {
    /**
     * Hook read by every PatchProxy call in this class. No code in this file sets it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Action1 instance;

    static {
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "531a84056cd73017befc4d9ceca9b808",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "531a84056cd73017befc4d9ceca9b808", new Class[0], void.class);
            // If the patch takes over the initializer, instance is assigned null, so subscribers
            // that pass instance as their error action receive null.
            instance = null;
        } else {
            instance = new ErrorLogAction();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "65aff8112f07d26365bff39095cc9ae4",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "65aff8112f07d26365bff39095cc9ae4", new Class[]{Object.class}, void.class);
            return;
        }
        // A non-Throwable value fails the cast with ClassCastException, and nothing gets logged.
        LogUtils.logError((Throwable) o);
    }
}
