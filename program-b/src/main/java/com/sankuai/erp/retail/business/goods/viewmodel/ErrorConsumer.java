/*
 * Passes each value it receives, cast to Throwable, to onLoadError on the GoodsHomeViewModel given
 * at construction, as an RxJava Action1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * A strong reference kept for the whole life of this consumer.
     */
    private final GoodsHomeViewModel viewModel;

    public ErrorConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "e86efa2d29710a44475e5c6ff98dd5ad", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "e86efa2d29710a44475e5c6ff98dd5ad", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        viewModel.onLoadError((Throwable) object);
    }
}
