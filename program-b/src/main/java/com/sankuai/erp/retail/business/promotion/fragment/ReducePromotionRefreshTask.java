/*
 * Runnable that, when run, asks the ReducePromotionCreateFragment passed at construction to scroll
 * to the bottom; because it only holds the fragment, it can be queued and run later. PatchProxy is
 * asked first and, if a replacement exists, the scroll is skipped.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReducePromotionRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    private final ReducePromotionCreateFragment fragment;

    public ReducePromotionRefreshTask(final ReducePromotionCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fb805c1989548fce4f5a36962c2891ae", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fb805c1989548fce4f5a36962c2891ae", new Class[0],
                    Void.TYPE);
        } else {
            fragment.scrollToBottom();
        }
    }
}
