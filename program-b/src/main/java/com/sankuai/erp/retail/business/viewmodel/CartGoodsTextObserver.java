/*
 * Forwards each value a lifecycle Observer receives to CartGoodsEditViewModel.onInputChanged as a
 * String. A PatchProxy check first lets a registered patch handle the call instead.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartGoodsTextObserver implements Observer<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartGoodsEditViewModel viewModel;

    public CartGoodsTextObserver(CartGoodsEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        // When a patch is registered for this method, it receives the value and the cast and
        // forwarding below never run.
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "62007660bce7d8cbc6782faf578ee486", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "62007660bce7d8cbc6782faf578ee486", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null passes the cast unchanged; any non-null value that is not a String throws
        // ClassCastException before the view model is called.
        viewModel.onInputChanged((String) value);
    }
}
