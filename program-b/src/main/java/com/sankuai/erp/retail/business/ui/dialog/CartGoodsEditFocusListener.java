/*
 * Relays focus changes of the view it is attached to into CartGoodsEditDialog.onPriceFocusChange,
 * with the same view and flag. The dialog alone decides what gaining or losing focus does.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartGoodsEditFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartGoodsEditDialog dialog;

    public CartGoodsEditFocusListener(CartGoodsEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is boxed as a Byte of 1 or 0 for PatchProxy. If a redirect is reported,
        // accessDispatch runs and onPriceFocusChange is skipped.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "547628bb7232b875577c9f2ef692455d", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "547628bb7232b875577c9f2ef692455d", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            dialog.onPriceFocusChange(view, hasFocus);
        }
    }
}
