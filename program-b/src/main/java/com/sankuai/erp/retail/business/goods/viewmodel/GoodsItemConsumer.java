/*
 * Passes each Goods value it receives to the view model's fetchStockInfo, as an RxJava Action1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class GoodsItemConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public GoodsItemConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "522423deb834c596a11fb42bfee70d24", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "522423deb834c596a11fb42bfee70d24", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast fails with ClassCastException for any other type; fetchStockInfo is called once
        // per emitted item.
        viewModel.fetchStockInfo((Goods) object);
    }
}
