/*
 * Runnable that asks its GoodsEditDialog to showBarcodeKeyboard each time it runs; the dialog is
 * set once in the constructor and never changes.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowBarcodeKeyboardRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public ShowBarcodeKeyboardRunnable(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void run() {
        // If a patch is loaded for run, it runs instead and the return skips showBarcodeKeyboard.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "49d76e4091c8fa11195b9ec20842dc2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "49d76e4091c8fa11195b9ec20842dc2f", new Class[0], Void.TYPE);
            return;
        }
        this.owner.showBarcodeKeyboard();
    }
}
