/*
 * Shared Rx Action1 that logs each error it receives through LogUtils; the single static instance
 * can serve as the error handler of any subscription.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.LogUtils;

import rx.functions.Action1;

/**
 * 错误日志回调
 */
public final class ErrorLogAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    public static final Action1 instance = new ErrorLogAction();

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "c5b28ff3a24609ab0ee41b238f51f35e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "c5b28ff3a24609ab0ee41b238f51f35e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The value must be a Throwable; anything else throws ClassCastException here instead
            // of being logged.
            LogUtils.logError((Throwable) o);
        }
    }
}
