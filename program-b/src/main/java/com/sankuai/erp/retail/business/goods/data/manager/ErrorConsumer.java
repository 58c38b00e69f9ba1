/*
 * Acts as an rx error callback that passes each failure to the GoodsCategoryManager2 given at
 * construction, through onLeafCategoriesError.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类ErrorConsumer
 * 将列表加载的异常交给GoodsCategoryManager2处理.
 */
public final class ErrorConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Receives every forwarded error; it is set once in the constructor.
     */
    private final GoodsCategoryManager2 handler;

    public ErrorConsumer(GoodsCategoryManager2 handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "23484eeb6740f14539a82b394ada7476", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "23484eeb6740f14539a82b394ada7476", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast assumes this action is used where rx supplies a Throwable; any other object
            // throws ClassCastException.
            handler.onLeafCategoriesError((Throwable) throwable);
        }
    }
}
