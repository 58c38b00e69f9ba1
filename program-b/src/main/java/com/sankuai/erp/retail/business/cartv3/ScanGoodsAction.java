/*
 * Success callback for the lookup started in CartPresenter.searchGoodsByCode. It stores the
 * scanned code, so that when the lookup emits a GoodsStandardProduct on the main thread,
 * addScannedGoods receives both the code and the result, null included.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class ScanGoodsAction implements Action1<GoodsStandardProduct> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference, so the presenter stays reachable until the lookup completes or its
     * subscription is dropped.
     */
    private final CartPresenter presenter;
    /**
     * Captured when the lookup starts, so each result is paired with its own code even if another
     * scan begins before it finishes.
     */
    private final String barcode;

    public ScanGoodsAction(CartPresenter presenter, String barcode) {
        this.presenter = presenter;
        this.barcode = barcode;
    }

    @Override
    public void call(GoodsStandardProduct goodsStandardProduct) {
        if (PatchProxy.isSupport(new Object[]{goodsStandardProduct}, this, changeQuickRedirect, false, "c80e8d8460aaedc00580fd3b71b54734", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsStandardProduct}, this, changeQuickRedirect, false, "c80e8d8460aaedc00580fd3b71b54734", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The result goes on as emitted; addScannedGoods handles a null or goods-less product.
        presenter.addScannedGoods(barcode, goodsStandardProduct);
    }
}
