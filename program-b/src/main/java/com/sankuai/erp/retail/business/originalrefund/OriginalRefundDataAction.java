/*
 * Rx callback that forwards each OriginalRefundData it receives to
 * OriginalRefundPayFragment.onCartChanged, holding only the fragment given at construction. The
 * value must be an OriginalRefundData or the cast throws ClassCastException; a registered
 * PatchProxy patch replaces the call.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * 原路退数据代理
 */
public final class OriginalRefundDataAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: while this action is referenced, the fragment stays reachable too.
     */
    private final OriginalRefundPayFragment fragment;

    public OriginalRefundDataAction(final OriginalRefundPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "33f9cd00339ff05374e964ab5e901475", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "33f9cd00339ff05374e964ab5e901475", new Class[]{Object.class}, Void.TYPE);
        } else {
            fragment.onCartChanged((OriginalRefundData) arg0);
        }
    }
}
