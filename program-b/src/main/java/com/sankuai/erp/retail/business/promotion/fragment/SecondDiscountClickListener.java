/*
 * Click listener that sends each click to onSkipTipsClick on the SecondDiscountCreateFragment
 * bound at construction. When PatchProxy reports a matching replacement, that replacement runs
 * instead of the fragment call.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <pre>
 *     点击事件监听
 * </pre>
 */

public final class SecondDiscountClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    private final SecondDiscountCreateFragment fragment;

    public SecondDiscountClickListener(final SecondDiscountCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "90b402ff73d78722edd81b437843a262", 4611686018427387906L,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "90b402ff73d78722edd81b437843a262",
                    new Class[]{View.class}, Void.TYPE);
        } else {
            // The clicked view is forwarded unchanged so the fragment can act on the exact view
            // that was tapped.
            fragment.onSkipTipsClick(v);
        }
    }
}
