/*
 * Maps a StockTitleItem to the label from getTitleLabel on the StockCartViewModel captured at
 * construction, and apply first gives PatchProxy the chance to take the call.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.data.StockTitleItem;

public final class StockTitleMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    private final StockCartViewModel viewModel;

    public StockTitleMapper(StockCartViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object titleItem) {
        if (PatchProxy.isSupport(new Object[]{titleItem}, this, patchRedirect, false, "0d5b4fd935754a1a3fbc4f1628b0fdf8", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{titleItem}, this, patchRedirect, false, "0d5b4fd935754a1a3fbc4f1628b0fdf8", new Class[]{Object.class}, Object.class);
        } else {
            // An argument that is not a StockTitleItem fails the cast before the view model is
            // asked for a label.
            return viewModel.getTitleLabel((StockTitleItem) titleItem);
        }
    }
}
