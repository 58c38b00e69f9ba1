/*
 * Wraps the view model's instance method isCurrentQuery as an RxJava Func1: each
 * QueryGoodListResult is passed in and the method's answer is returned.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;

import rx.functions.Func1;

public final class GoodsListResultMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Unlike the mappers reached through a static INSTANCE, this one calls an instance method, so
     * it must be built with a view model.
     */
    private final GoodsHomeViewModel viewModel;

    public GoodsListResultMapper(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "576557a4f80201c8a915e249c29c5aa0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "576557a4f80201c8a915e249c29c5aa0", new Class[]{Object.class}, Object.class);
        }
        return viewModel.isCurrentQuery((QueryGoodListResult) object);
    }
}
