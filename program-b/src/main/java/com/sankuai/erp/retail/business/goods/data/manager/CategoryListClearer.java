/*
 * Rx Action1 that casts each item to List and hands it to the static
 * GoodsCategoryManager.syncCategories; the action holds no fields, so one shared instance is built
 * when the class loads.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class CategoryListClearer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shared singleton used in place of new objects; final, so the static block assigns it once.
     */
    public static final Action1 instance;

    static {
        // Class initialization also goes through PatchProxy; when the redirect handles it,
        // instance ends up null rather than a new object.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "20e69caa004acbe42737296b5a7f172b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "20e69caa004acbe42737296b5a7f172b", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new CategoryListClearer();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "b152626323dd8a7193dfba8aa5dadc20", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "b152626323dd8a7193dfba8aa5dadc20", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        GoodsCategoryManager.syncCategories((List) o);
    }
}
