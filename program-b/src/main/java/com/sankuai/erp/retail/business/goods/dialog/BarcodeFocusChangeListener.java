/*
 * Forwards each focus change of the view it is set on, with that view and the new focus flag, to
 * onBarcodeFocusChanged of the GoodsEditDialog given to its constructor.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarcodeFocusChangeListener implements android.view.View.OnFocusChangeListener {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public BarcodeFocusChangeListener(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A patch gets the flag boxed as a Byte of 1 or 0; when a patch is loaded it runs instead,
        // and the dialog is not called.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, redirect, false, "882c95bf2cea85ae3a85d4b434f378e1", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, redirect, false, "882c95bf2cea85ae3a85d4b434f378e1", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.owner.onBarcodeFocusChanged(view, hasFocus);
    }
}
