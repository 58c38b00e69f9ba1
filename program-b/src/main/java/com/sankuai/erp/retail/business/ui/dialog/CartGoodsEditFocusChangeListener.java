/*
 * Adapts an Android focus callback by passing the view and its focus flag unchanged to
 * CartGoodsEditDialog.onInputFocusChange. All focus handling is left to the dialog, and this class
 * holds no other state.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartGoodsEditFocusChangeListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartGoodsEditDialog dialog;

    public CartGoodsEditFocusChangeListener(CartGoodsEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The boolean goes into PatchProxy's argument array boxed as a Byte, 1 for gained focus
        // and 0 for lost. A reported redirect replaces the dialog call.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "832c4270dfa6abd08942545f2891c1fb", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "832c4270dfa6abd08942545f2891c1fb", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            dialog.onInputFocusChange(view, hasFocus);
        }
    }
}
