/*
 * Wraps the dialog's hideKeyboards call in a Runnable whose owner is fixed at construction, so the
 * call can be queued or passed on wherever a Runnable is accepted.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that calls hideKeyboards on its GoodsEditDialog when run. While posted, it keeps
 * that dialog referenced.
 */
public final class HideBarcodeKeyboardRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public HideBarcodeKeyboardRunnable(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void run() {
        // When a patch is loaded for run, the early return skips hideKeyboards.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "5375c56062eadcec245f2247ca81e5fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "5375c56062eadcec245f2247ca81e5fc", new Class[0], Void.TYPE);
            return;
        }
        this.owner.hideKeyboards();
    }
}
