/*
 * RxJava success handler for the category request. call casts the emitted value to a raw List and
 * passes it to the CategorySelectDialog it was built with, which caches the list and hands it to
 * its adapter. It runs on the main thread because loadCategories observes on that thread before
 * subscribing.
 */
package com.sankuai.erp.base.service.passport.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class CategoryLoadAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CategorySelectDialog dialog;

    public CategoryLoadAction(CategorySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "d3629f0af9ac845838dac9f87e0eff5f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "d3629f0af9ac845838dac9f87e0eff5f", new Class[]{Object.class}, Void.TYPE);
        } else {
            dialog.setCategories((List) o);
        }
    }
}
