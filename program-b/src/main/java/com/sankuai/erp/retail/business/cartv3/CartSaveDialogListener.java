/*
 * Connects GetCartDialog's confirm callback to BaseCartFragmentV3: when the dialog reports a
 * confirmed cart, that Cart is handed to the fragment's setCartFromSave.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.ui.dialog.GetCartDialog;

public final class CartSaveDialogListener implements GetCartDialog.CartConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseCartFragmentV3 fragment;

    public CartSaveDialogListener(BaseCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCartConfirmed(Cart cart) {
        // A patch registered in changeQuickRedirect takes over the callback, and setCartFromSave
        // is then not called.
        if (PatchProxy.isSupport(new Object[]{cart}, this, changeQuickRedirect, false, "6019755fd3e46add5ad94ac44c05c5d8", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, changeQuickRedirect, false, "6019755fd3e46add5ad94ac44c05c5d8", new Class[]{Cart.class}, Void.TYPE);
        } else {
            // The Cart is passed on exactly as received, with no null check here.
            this.fragment.setCartFromSave(cart);
        }
    }
}
