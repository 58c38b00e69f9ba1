/*
 * LiveData observer that passes each new value to OriginalRefundPayFragment.onRefundFirstItem.
 * Values must be Long or the cast throws ClassCastException, and the fragment reference is fixed
 * at construction. A registered PatchProxy patch takes the call instead.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 退款金额变化代理
 */
public final class RefundAmountObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: the fragment stays reachable for as long as this observer is held.
     */
    private final OriginalRefundPayFragment fragment;

    public RefundAmountObserver(final OriginalRefundPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "f42bc8773987b8f31a9998ec3681eacf", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "f42bc8773987b8f31a9998ec3681eacf", new Class[]{Object.class}, Void.TYPE);
        } else {
            fragment.onRefundFirstItem((Long) arg0);
        }
    }
}
