/*
 * Runnable that replays one fixed scrollToCartIndex call on a StockCartFragment$1 instance, using
 * the checked flag and position captured when the task was built.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartUpdateTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StockCartFragment$1 fragment;
    /**
     * Captured at construction, together with position, so later changes to the caller's values do
     * not alter what run passes on.
     */
    private final boolean checked;
    private final int position;

    public StockCartUpdateTask(StockCartFragment$1 stockCartFragment, boolean checked, int position) {
        this.fragment = stockCartFragment;
        this.checked = checked;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7b55084fbf93afd6c3b8f58b50624d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7b55084fbf93afd6c3b8f58b50624d4", new Class[0], Void.TYPE);
        } else {
            fragment.scrollToCartIndex(checked, position);
        }
    }
}
