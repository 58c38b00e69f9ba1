/*
 * Observer that forwards each Long it receives to OriginalRefundPayFragment.onCashPayClick,
 * holding only the fragment from its constructor. Any non-Long value fails the cast with
 * ClassCastException. When PatchProxy reports a registered patch, the dispatch goes there instead
 * of to the fragment.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 退款ID变化代理
 */
public final class RefundIdObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OriginalRefundPayFragment fragment;

    public RefundIdObserver(final OriginalRefundPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "440d3d7d91790ad67ca5e053d105052f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "440d3d7d91790ad67ca5e053d105052f", new Class[]{Object.class}, Void.TYPE);
        } else {
            fragment.onCashPayClick((Long) arg0);
        }
    }
}
