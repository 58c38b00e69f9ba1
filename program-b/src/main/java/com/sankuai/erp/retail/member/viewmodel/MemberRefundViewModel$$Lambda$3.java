/*
 * Command that carries one refund failure. A new instance is built for each error with its
 * Throwable. When it is executed, exec gives the error and the handler to a static helper in
 * MemberRefundViewModel, which calls endRefund(false, message).
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRefundViewModel$$Lambda$3 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once at construction; exec passes it on unchanged together with the handler.
     */
    private final Throwable error;

    public MemberRefundViewModel$$Lambda$3(Throwable e) {
        this.error = e;
    }

    @Override // com.erp.component.vmcommand.VMCommandLiveData.LiveCommand
    public void exec(Object handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "b1b439fec7c9f66a8119dedf4880cf81", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "b1b439fec7c9f66a8119dedf4880cf81", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRefundViewModel._lambda$null$169$MemberRefundViewModel(this.error, (MemberRefundViewModel.RefundHandler) handler);
    }
}
