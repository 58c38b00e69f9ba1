/*
 * Runnable whose only work is calling scrollToBottom on the GoodsEditDialog it was built with; it
 * can run any number of times and makes the call on each run.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScrollToBottomRunnable implements Runnable {
    public static ChangeQuickRedirect redirect;
    private final GoodsEditDialog owner;

    public ScrollToBottomRunnable(GoodsEditDialog goodsEditDialog) {
        this.owner = goodsEditDialog;
    }

    @Override
    public void run() {
        // A loaded patch replaces this body, so scrollToBottom runs only on the unpatched path.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e2a678ecd3608d9de77220c285b34af8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e2a678ecd3608d9de77220c285b34af8", new Class[0], Void.TYPE);
            return;
        }
        this.owner.scrollToBottom();
    }
}
