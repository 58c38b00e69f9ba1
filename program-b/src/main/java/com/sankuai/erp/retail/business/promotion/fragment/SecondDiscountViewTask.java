/*
 * Runnable that captures a fragment and a view together so SecondDiscountCreateFragment.showTipsAt
 * can be called on that view later, when the task is run. Both references are fixed at
 * construction; a PatchProxy replacement, if present, runs instead of showing the tips.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondDiscountViewTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    private final SecondDiscountCreateFragment fragment;
    private final View view;

    public SecondDiscountViewTask(final SecondDiscountCreateFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "86f46a76c751c99538f46f7f36b1e80f", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "86f46a76c751c99538f46f7f36b1e80f", new Class[0],
                    Void.TYPE);
        } else {
            // Uses the view captured at construction, not one looked up at run time.
            fragment.showTipsAt(view);
        }
    }
}
