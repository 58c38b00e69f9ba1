/*
 * Maps each GoodsCategory in an rx stream to the result of GoodsCategoryManager2.hasCategory for
 * that item. One shared, stateless INSTANCE does the work, and a PatchProxy hook can take over
 * both the static setup and each call.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

/**
 * 类CategoryMapFunc
 * 将GoodsCategory交给GoodsCategoryManager2判断.
 */
public final class CategoryMapFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared instance. It stays null when a patch handles the static initializer, so code that
     * uses it relies on that patch.
     */
    public static final rx.functions.Func1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c60f6c0a6f61f8576d59d904b1599eaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c60f6c0a6f61f8576d59d904b1599eaf", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new CategoryMapFunc();
        }
    }

    @Override
    public Object call(Object category) {
        // When a patch is registered for this method, the patch's result is returned and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, "ed33debabc7590a622114861c682cc5f", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, "ed33debabc7590a622114861c682cc5f", new Class[]{Object.class}, Object.class);
        } else {
            // An item that is not a GoodsCategory makes this cast throw ClassCastException inside
            // the stream.
            return GoodsCategoryManager2.hasCategory((GoodsCategory) category);
        }
    }
}
