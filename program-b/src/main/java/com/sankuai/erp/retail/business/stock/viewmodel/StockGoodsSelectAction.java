/*
 * Forwards a chosen GoodsStandardProduct to StockCartViewModel.onGoodsSelected together with a
 * skuId fixed when the action is built, so one action instance serves one sku. Both the view model
 * and the skuId are captured at construction and never change.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class StockGoodsSelectAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final StockCartViewModel viewModel;
    /**
     * This is passed as the first argument on every call, and the product from the callback
     * supplies only the second.
     */
    private final String skuId;

    public StockGoodsSelectAction(StockCartViewModel viewModel, String skuId) {
        this.viewModel = viewModel;
        this.skuId = skuId;
    }

    @Override
    public void call(Object product) {
        if (PatchProxy.isSupport(new Object[]{product}, this, patchRedirect, false, "2e58b056abfcde7ccaf6b078f2457b3f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{product}, this, patchRedirect, false, "2e58b056abfcde7ccaf6b078f2457b3f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The cast rejects anything but a GoodsStandardProduct or null with a
            // ClassCastException before onGoodsSelected runs.
            viewModel.onGoodsSelected(skuId, (GoodsStandardProduct) product);
        }
    }
}
