/*
 * Rx error callback that hands each failure to OriginalRefundPayViewModel.onBillInfoError, keeping
 * only the view model given at construction. Unlike ErrorLogAction, which only logs, this lets the
 * view model react to the error. The value must be a Throwable, and a registered PatchProxy patch
 * replaces the call.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

/**
 * ViewModel错误代理
 */
public final class ViewModelErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OriginalRefundPayViewModel viewModel;

    public ViewModelErrorAction(final OriginalRefundPayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(final Object arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "9bdb3297d1a5699be5bbecdabe4ccba7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "9bdb3297d1a5699be5bbecdabe4ccba7", new Class[]{Object.class}, Void.TYPE);
        } else {
            viewModel.onBillInfoError((Throwable) arg0);
        }
    }
}
