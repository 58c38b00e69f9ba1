/*
 * An RxJava Action1 that hands every emitted value, uncast, to
 * ChooseGoodsCardViewModel.refreshSelection. A PatchProxy check in call can divert the value to a
 * registered patch first.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ChooseGoodsCardAction2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view model is fixed at construction, so one action instance always drives the same view
     * model.
     */
    private final ChooseGoodsCardViewModel viewModel;

    public ChooseGoodsCardAction2(ChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "6fa1a8af5b2e8d5893296977eedbb940", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "6fa1a8af5b2e8d5893296977eedbb940", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The raw Object goes through untouched, so any type conversion is the view model's job.
        viewModel.refreshSelection(value);
    }
}
