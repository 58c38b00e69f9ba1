/*
 * Maps each Long category id in an rx stream to the result of GoodsCategoryManager2.getCategory
 * for that id. One shared, stateless INSTANCE, created in the static initializer, does the work.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 类LongToResultFunc
 * 根据categoryId获取类目.
 */
public final class LongToResultFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared instance. It stays null when a patch handles the static initializer.
     */
    public static final rx.functions.Func1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "2f0a015c1f67cdb50aba4acd02b6c973", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "2f0a015c1f67cdb50aba4acd02b6c973", new Class[0], Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new LongToResultFunc();
        }
    }

    @Override
    public Object call(Object categoryId) {
        // When a patch is registered for this method, the patch's result is returned and the
        // lookup below is skipped.
        if (PatchProxy.isSupport(new Object[]{categoryId}, this, patchRedirect, false, "1accc41c010ddc02caf1a6557504de59", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{categoryId}, this, patchRedirect, false, "1accc41c010ddc02caf1a6557504de59", new Class[]{Object.class}, Object.class);
        } else {
            // A non-Long item throws ClassCastException, and a null item is passed on as a null
            // id.
            return GoodsCategoryManager2.getCategory((Long) categoryId);
        }
    }
}
