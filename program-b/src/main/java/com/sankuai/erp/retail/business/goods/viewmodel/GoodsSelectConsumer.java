/*
 * Sends each Goods value it receives to the view model's replaceGoods, as an RxJava Action1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Action1;

public final class GoodsSelectConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public GoodsSelectConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "0b6e5fb809f7a45ba6de9ea6d98b4635", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "0b6e5fb809f7a45ba6de9ea6d98b4635", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Each emission triggers one replaceGoods call. A value that is not a Goods fails the cast
        // with ClassCastException before the view model is reached.
        viewModel.replaceGoods((Goods) object);
    }
}
