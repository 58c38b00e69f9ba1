/*
 * Runnable wrapping one call to dismissKeyboard on the GoodsEditDialog fixed at construction, so
 * that call can be handed to any API that accepts a Runnable.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissKeyboardRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public DismissKeyboardRunnable(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void run() {
        // When a patch answers for run, the early return means dismissKeyboard is not called.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "90b525f7942bfbdf7be7f09ad288ce5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "90b525f7942bfbdf7be7f09ad288ce5e", new Class[0], Void.TYPE);
            return;
        }
        this.owner.dismissKeyboard();
    }
}
