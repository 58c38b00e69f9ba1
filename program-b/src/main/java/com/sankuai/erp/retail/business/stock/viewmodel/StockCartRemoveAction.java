/*
 * Receives a StockCart and hands it to setCustomCart on the StockCartViewModel given at
 * construction, as an Action1 callback bound to that one view model.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.data.StockCart;

import rx.functions.Action1;

public final class StockCartRemoveAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final StockCartViewModel viewModel;

    public StockCartRemoveAction(StockCartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, patchRedirect, false, "4b90b0bb18e71c447686cd80fcc7a02c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, patchRedirect, false, "4b90b0bb18e71c447686cd80fcc7a02c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Any value that is not a StockCart throws ClassCastException, while null is passed on
            // to setCustomCart unchanged.
            viewModel.setCustomCart((StockCart) cart);
        }
    }
}
