/*
 * Rx Action1 side-effect step that casts each emitted item to List and passes it to saveCategories
 * on the held GoodsCategoryManager; it returns nothing, so it does not change the item.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class CategoryListSaver implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsCategoryManager repository;

    public CategoryListSaver(GoodsCategoryManager repository) {
        this.repository = repository;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "278b27f873c074732df134297217c20c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "278b27f873c074732df134297217c20c", new Class[]{Object.class}, Void.TYPE);
            // The early return keeps the save from also running after a redirect handled the call.
            return;
        }
        repository.saveCategories((List) o);
    }
}
