/*
 * A Runnable that, when run, asks the StockChooseGoodsCardFragment to refresh the items from start
 * to end. Both bounds are captured when the task is created, so they stay fixed however late it
 * runs, and a Robust patch may handle the run instead.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCardRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * The end and start bounds are final, so posting the task later or running it twice always
     * refreshes the same range.
     */
    private final int end;
    private final StockChooseGoodsCardFragment fragment;
    private final int start;

    public StockCardRefreshTask(StockChooseGoodsCardFragment fragment, int start, int end) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Let an installed Robust hot patch take over instead of the original code
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "01a1ed0edcbbebeb8b73e63ac4a5f9d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "01a1ed0edcbbebeb8b73e63ac4a5f9d7", new Class[0], Void.TYPE);
        } else {
            // The bounds go out in the order start, then end, with no check here. For example, a
            // task built with 2 and 5 calls refreshItemRange(2, 5).
            this.fragment.refreshItemRange(this.start, this.end);
        }
    }
}
