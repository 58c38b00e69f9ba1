/*
 * Error callback for the refund request. When the observable fails, it passes the Throwable to the
 * view model that subscribed it, which wraps the error in a command that reports the failure to
 * the UI handler.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MemberRefundViewModel$$Lambda$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRefundViewModel viewModel;

    public MemberRefundViewModel$$Lambda$2(MemberRefundViewModel model) {
        this.viewModel = model;
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "db6557196c7817db252d458c38c23d36", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "db6557196c7817db252d458c38c23d36", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // RxJava hands error actions a Throwable, so this cast from Object holds for every call
        // the subscription makes.
        this.viewModel._lambda$refund$170$MemberRefundViewModel((Throwable) error);
    }
}
