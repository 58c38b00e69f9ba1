/*
 * Live command that carries a message string. Executing it sends the message and the given
 * RechargeHandler to MemberRechargeViewModel.handlePayFailed. Its structure matches
 * PayCashFailedCommand, and the two differ only in which static handler they call.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayFailedCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String message;

    public PayFailedCommand(String message) {
        this.message = message;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "dfca1e526e9a77563a1e8b59ba055ce9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // A patched version replaces the forwarding below when present.
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "dfca1e526e9a77563a1e8b59ba055ce9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handlePayFailed(message, rechargeHandler);
    }
}
