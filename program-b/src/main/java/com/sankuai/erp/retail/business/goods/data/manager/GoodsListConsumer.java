/*
 * Rx next-value action that passes each emitted list to saveSelectedCategories on the
 * GoodsCategoryManager2 given at construction.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 类GoodsListConsumer
 * 将收到的列表交给GoodsCategoryManager2处理.
 */
public final class GoodsListConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives every emitted list; it is set once in the constructor.
     */
    private final GoodsCategoryManager2 handler;

    public GoodsListConsumer(GoodsCategoryManager2 handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "771382a360b52df9e3f691e2d0b386d2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "771382a360b52df9e3f691e2d0b386d2", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The raw item is cast to List, so a non-List item throws ClassCastException before
            // the handler is reached.
            handler.saveSelectedCategories((List) goods);
        }
    }
}
