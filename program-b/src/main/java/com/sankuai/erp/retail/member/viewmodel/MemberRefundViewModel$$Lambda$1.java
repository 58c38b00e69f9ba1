/*
 * Success callback for the refund request. It keeps the view model that subscribed it and, when
 * the RxJava observable emits, passes the result to that view model, which then queues the command
 * that calls endRefund(true, null).
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MemberRefundViewModel$$Lambda$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRefundViewModel viewModel;

    public MemberRefundViewModel$$Lambda$1(MemberRefundViewModel model) {
        this.viewModel = model;
    }

    @Override // rx.functions.Action1
    public void call(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "2fd4c3f6f09b5c662a3dd14e8930c292", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "2fd4c3f6f09b5c662a3dd14e8930c292", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The emitted value is passed along, but the receiving method never reads it; only the
        // fact that a value arrived matters.
        this.viewModel._lambda$refund$168$MemberRefundViewModel(result);
    }
}
