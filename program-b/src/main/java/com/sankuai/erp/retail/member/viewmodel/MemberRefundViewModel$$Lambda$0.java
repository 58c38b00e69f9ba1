/*
 * Stateless command that marks the start of a refund: exec hands the handler to a static helper in
 * MemberRefundViewModel, which calls startRefund. MemberRefundViewModel.refund executes the shared
 * $instance on its uiHandler before it sends the refund request, so the handler is told a refund
 * began before any result can arrive.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRefundViewModel$$Lambda$0 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // Robust can take over class initialization; without a patch, one instance is built here
        // and shared.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "08375b7f2314621b824c95dd59c71d88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "08375b7f2314621b824c95dd59c71d88", new Class[0], Void.TYPE);
            // a patched initializer leaves the shared instance unset
            $instance = null;
        } else {
            $instance = new MemberRefundViewModel$$Lambda$0();
        }
    }

    @Override // com.erp.component.vmcommand.VMCommandLiveData.LiveCommand
    public void exec(Object handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "3df3500818d17be66230a8d36dc93888", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "3df3500818d17be66230a8d36dc93888", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast requires a MemberRefundViewModel.RefundHandler; any other handler type throws
        // ClassCastException.
        MemberRefundViewModel._lambda$refund$166$MemberRefundViewModel((MemberRefundViewModel.RefundHandler) handler);
    }
}
