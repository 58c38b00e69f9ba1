/*
 * Stateless Rx Func1 that casts each item to List and returns the static
 * GoodsCategoryManager.flattenCategories result; a single shared instance is created when the
 * class loads.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class CategoryListMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Reused wherever this mapper is needed; final, so the static block must assign it on every
     * branch.
     */
    public static final Func1 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "708b5e4b8586189ea65e44fe27960ccb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "708b5e4b8586189ea65e44fe27960ccb", new Class[0], Void.TYPE);
            // On the redirect branch no mapper is constructed and instance stays null.
            instance = null;
        } else {
            instance = new CategoryListMapper();
        }
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "ffc7fd520ef4f502ce9e62e60230a8bb", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "ffc7fd520ef4f502ce9e62e60230a8bb", new Class[]{Object.class}, Object.class);
        }
        // A non-List argument throws ClassCastException here.
        return GoodsCategoryManager.flattenCategories((List) o);
    }
}
