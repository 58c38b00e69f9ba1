/*
 * Acts as an rx error callback that passes each failure to the GoodsCategoryManager2 given at
 * construction, through onCategoryQueryError.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类ErrorNotifier
 * 异常处理
 */
public final class ErrorNotifier implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives every forwarded error; it is set once in the constructor.
     */
    private final GoodsCategoryManager2 handler;

    public ErrorNotifier(GoodsCategoryManager2 handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "ddaf2713319bbd466bb20964bed82c13", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "ddaf2713319bbd466bb20964bed82c13", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast assumes rx supplies a Throwable here; any other object throws
            // ClassCastException.
            handler.onCategoryQueryError((Throwable) throwable);
        }
    }
}
