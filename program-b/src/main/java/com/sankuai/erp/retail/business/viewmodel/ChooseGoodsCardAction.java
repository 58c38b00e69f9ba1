/*
 * RxJava Action1 that passes each emitted value to the StockChooseGoodsCardViewModel it was built
 * with, by calling onGoodsChanged, unless an installed Robust patch takes the call first.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ChooseGoodsCardAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the life of this object, so the view model stays reachable as long as whatever
     * holds this action keeps it.
     */
    private final StockChooseGoodsCardViewModel viewModel;

    public ChooseGoodsCardAction(StockChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "7005096c0a90c6268466d5189ad91565", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "7005096c0a90c6268466d5189ad91565", new Class[]{Object.class}, void.class);
            return;
        }
        viewModel.onGoodsChanged(o);
    }
}
