/*
 * Adapts an Rx error callback to one view model: each throwable received is handed to that model's
 * onLoadGoodsFailed.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fixed at construction and kept for as long as the consumer lives.
     */
    private final AbstractChooseGoodsCardViewModel viewModel;

    public ErrorConsumer(AbstractChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "afadb801c92c6de67f40edf19c152489", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "afadb801c92c6de67f40edf19c152489", new Class[]{Object.class}, void.class);
            return;
        }
        // A non-Throwable argument throws ClassCastException here.
        viewModel.onLoadGoodsFailed((Throwable) throwable);
    }
}
