/*
 * Maps a Boolean to the result of getItemSource on the AddEditOverStockViewModel given at
 * construction, so each mapper is bound to that one view model instance.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverStockStateMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    private final AddEditOverStockViewModel viewModel;

    public OverStockStateMapper(AddEditOverStockViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object hasGoods) {
        if (PatchProxy.isSupport(new Object[]{hasGoods}, this, patchRedirect, false, "eb85d49b7e14b656009009f1cadacef4",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{hasGoods}, this, patchRedirect, false, "eb85d49b7e14b656009009f1cadacef4",
                    new Class[]{Object.class}, Object.class);
        } else {
            // Any input that is not a Boolean fails the cast with a ClassCastException before the
            // view model is called.
            return viewModel.getItemSource((Boolean) hasGoods);
        }
    }
}
