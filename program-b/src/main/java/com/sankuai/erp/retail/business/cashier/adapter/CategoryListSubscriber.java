/*
 * Receives the category list loaded by CategoryAdapter's constructor and hands it to that
 * adapter's setCategories, which copies it and refreshes the rows.
 */
package com.sankuai.erp.retail.business.cashier.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class CategoryListSubscriber implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CategoryAdapter adapter;


    public CategoryListSubscriber(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "4f52e7dbcd76c84bb05fa51f6897fe88", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "4f52e7dbcd76c84bb05fa51f6897fe88", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Raw Action1, so the emitted value arrives as Object and is cast to a raw List; a
            // value that is not a List would throw ClassCastException.
            adapter.setCategories((List) o);
        }
    }
}
