/*
 * Runnable that calls showProductNameKeyboard on the GoodsEditDialog given to its constructor
 * whenever it runs, holding that dialog in a final field.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowProductNameKeyboardRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public ShowProductNameKeyboardRunnable(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void run() {
        // With a patch loaded for this method, the patch runs and showProductNameKeyboard is not
        // reached.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "f1d3ab4788180afbb2963787e7a42654", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "f1d3ab4788180afbb2963787e7a42654", new Class[0], Void.TYPE);
            return;
        }
        this.owner.showProductNameKeyboard();
    }
}
