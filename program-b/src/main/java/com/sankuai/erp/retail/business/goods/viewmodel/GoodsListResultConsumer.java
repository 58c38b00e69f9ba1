/*
 * Delivers each query result, cast to QueryGoodListResult, to the view model's onSearchResult, as
 * an RxJava Action1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.goods.data.dto.QueryGoodListResult;

import rx.functions.Action1;

public final class GoodsListResultConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public GoodsListResultConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "441993d7d86c00c4fdc02889987a258b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "441993d7d86c00c4fdc02889987a258b", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Runs on whatever thread the subscription delivers on. This class does not switch
        // threads, so any thread needs of onSearchResult must be met upstream.
        viewModel.onSearchResult((QueryGoodListResult) object);
    }
}
