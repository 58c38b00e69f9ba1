/*
 * Stateless command that ends a refund as successful: exec hands the handler to a static helper in
 * MemberRefundViewModel, which calls endRefund(true, null). The view model executes the shared
 * $instance when the refund request emits a result, so the null message stands for "no error
 * text", not for a missing value.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRefundViewModel$$Lambda$4 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // Robust can take over class initialization; without a patch, the one shared instance is
        // created here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e9516be932574c06981b0979783367f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e9516be932574c06981b0979783367f5", new Class[0], Void.TYPE);
            // a patched initializer leaves the shared instance unset
            $instance = null;
        } else {
            $instance = new MemberRefundViewModel$$Lambda$4();
        }
    }

    @Override // com.erp.component.vmcommand.VMCommandLiveData.LiveCommand
    public void exec(Object handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "b14450bcede3d4fe6a56606ddd1d723e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "b14450bcede3d4fe6a56606ddd1d723e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast requires a MemberRefundViewModel.RefundHandler; any other handler type throws
        // ClassCastException.
        MemberRefundViewModel._lambda$null$167$MemberRefundViewModel((MemberRefundViewModel.RefundHandler) handler);
    }
}
