/*
 * Adapts GoodsEditPresenter to RxJava's Action0, so an Rx chain can trigger its barcode progress
 * display. Each call forwards to showBarcodeProgress unless a patch handles it.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsRefreshAction implements rx.functions.Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored without a null check, so a null presenter fails only when call runs.
     */
    private final GoodsEditPresenter presenter;

    public GoodsRefreshAction(GoodsEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afadb4adab3d13936e3f52dd0f3cf533", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afadb4adab3d13936e3f52dd0f3cf533", new Class[0], Void.TYPE);
        } else {
            presenter.showBarcodeProgress();
        }
    }
}
