/*
 * Adapts the static GoodsHomeViewModel.queryGoods to an RxJava Func1: the input is cast to Long
 * and the method's result is returned unchanged.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class CategoryIdMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * One shared instance is enough because the class holds no state and calls only a static
     * method.
     */
    public static final Func1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "055b6a818baa1cc0b052c301c2977424", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "055b6a818baa1cc0b052c301c2977424", new Class[0], Void.TYPE);
            // Left unset when a hotfix patch takes over
            INSTANCE = null;
        } else {
            INSTANCE = new CategoryIdMapper();
        }
    }

    @Override
    public Object call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "6b23813854c22b325fcf2d5a041f669c", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "6b23813854c22b325fcf2d5a041f669c", new Class[]{Object.class}, Object.class);
        }
        // A value that is not a Long throws ClassCastException. A null passes the cast, and what
        // happens next depends on queryGoods.
        return GoodsHomeViewModel.queryGoods((Long) object);
    }
}
