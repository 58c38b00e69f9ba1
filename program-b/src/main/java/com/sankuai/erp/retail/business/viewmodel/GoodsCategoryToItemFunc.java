/*
 * RxJava Func1 that turns each GoodsCategory into a new GoodsCategoryItem that wraps it. The
 * function keeps no state, so one INSTANCE created at class load is shared by all callers.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;

import rx.functions.Func1;

/**
 * 商品分类item化
 *
 *
 */
public final class GoodsCategoryToItemFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Func1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01bf51d1a265d3e22a657625fda3e577", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01bf51d1a265d3e22a657625fda3e577", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new GoodsCategoryToItemFunc();
        }
    }

    @Override
    public Object call(Object o) {
        // When a patch is installed, its return value is used as the mapped result instead of a
        // new item.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "3f3b1cb1d673224196e2241490dd200b", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "3f3b1cb1d673224196e2241490dd200b", new Class[]{Object.class}, Object.class);
        }
        // Each call makes a new wrapper, so two calls with the same category return two distinct
        // items. An input that is not a GoodsCategory throws ClassCastException.
        return new GoodsCategoryItem((GoodsCategory) o);
    }
}
