/*
 * Hands each received value, cast to a raw List, to the view model's onCategoriesLoaded, as an
 * RxJava Action1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class GoodsIdListConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public GoodsIdListConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "584a5fff81e0443e0e0a248a170d39b9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "584a5fff81e0443e0e0a248a170d39b9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The raw cast checks only that the value is a List. Element types are not checked here,
        // so a wrong element type shows up only where the list is read.
        viewModel.onCategoriesLoaded((List) object);
    }
}
