/*
 * Runnable that calls clearStockFocus on the GoodsEditDialog passed to its constructor every time
 * it runs, keeping that dialog referenced for as long as the runnable lives.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClearStockFocusRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public ClearStockFocusRunnable(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void run() {
        // A patch loaded for run takes its place, and clearStockFocus is then skipped.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "12a5921e6dd19322017df2f44b8e70aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "12a5921e6dd19322017df2f44b8e70aa", new Class[0], Void.TYPE);
            return;
        }
        this.owner.clearStockFocus();
    }
}
