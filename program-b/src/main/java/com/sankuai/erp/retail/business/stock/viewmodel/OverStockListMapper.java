/*
 * Turns a list of rules into the value of getGoodsTitle on one AddEditOverStockViewModel supplied
 * at construction, so each mapper instance is tied to that view model.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class OverStockListMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The view model is kept for the life of the mapper and is not checked, so a null here only
     * fails, with a NullPointerException, once apply runs.
     */
    private final AddEditOverStockViewModel viewModel;

    public OverStockListMapper(AddEditOverStockViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, patchRedirect, false, "d53b8e15ee1edaa42f2d4d58726a6110", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{rules}, this, patchRedirect, false, "d53b8e15ee1edaa42f2d4d58726a6110", new Class[]{Object.class}, Object.class);
        } else {
            // The input is cast to a raw List, and its elements are not checked here.
            return viewModel.getGoodsTitle((List) rules);
        }
    }
}
