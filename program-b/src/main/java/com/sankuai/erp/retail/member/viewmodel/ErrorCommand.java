/*
 * Command queued on a VMCommandLiveData. When it runs against a RechargeHandler, it passes the
 * stored Throwable and that handler to MemberRechargeViewModel.handleRechargeError. The error is
 * fixed at construction, but the handler is the one given to exec and is not chosen in advance.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Throwable error;

    public ErrorCommand(Throwable error) {
        this.error = error;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        // When a patch is present it replaces the body entirely.
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "a05838a181bf1a54e17314bf1be7398d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "a05838a181bf1a54e17314bf1be7398d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handleRechargeError(error, rechargeHandler);
    }
}
