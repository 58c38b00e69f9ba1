/*
 * Forwards each value a LiveData emits to a CategoryAdapter, passing it on as a List to
 * updateSelectedCategories. create builds one observer for a given adapter.
 */
package com.sankuai.erp.retail.business.cashier.dialog;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.cashier.adapter.CategoryAdapter;

import java.util.List;

/**
 * Typed as Observer<Object>, so the List cast in onChanged is unchecked; a value that is not a
 * List throws ClassCastException there.
 */
public final class GoodsCategoryObserver implements Observer<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CategoryAdapter adapter;

    public GoodsCategoryObserver(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns a raw Observer so it can be passed to observe on a LiveData of any element type, as
     * GoodsCategorySelectDialog does with a LiveData of List<GoodsCategory>.
     */
    public static Observer create(CategoryAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, null, changeQuickRedirect, true, "5c9939df423cda0fcf92794482c8639b", 4611686018427387904L, new Class[]{CategoryAdapter.class}, Observer.class)) {
            return (Observer) PatchProxy.accessDispatch(new Object[]{adapter}, null, changeQuickRedirect, true, "5c9939df423cda0fcf92794482c8639b", new Class[]{CategoryAdapter.class}, Observer.class);
        }
        return new GoodsCategoryObserver(adapter);
    }

    @Override
    public void onChanged(Object selectedList) {
        if (PatchProxy.isSupport(new Object[]{selectedList}, this, changeQuickRedirect, false, "c81e2eb2e0471680776186f5118536e4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectedList}, this, changeQuickRedirect, false, "c81e2eb2e0471680776186f5118536e4", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A null emission passes the cast and reaches the adapter as null.
            this.adapter.updateSelectedCategories((List) selectedList);
        }
    }
}
