/*
 * Deferred command that stores a message and, when executed, passes it with the RechargeHandler to
 * MemberRechargeViewModel.handlePayCashFailed. The message is captured at construction, while the
 * handler comes from whoever runs exec.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayCashFailedCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the handler unchanged, and a null message is stored and forwarded as is.
     */
    private final String message;

    public PayCashFailedCommand(String message) {
        this.message = message;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "8ed7984819a59337e66b5519eaf5ddea", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // A patch, when present, runs instead of the handler call and returns early.
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "8ed7984819a59337e66b5519eaf5ddea", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handlePayCashFailed((message), rechargeHandler);
    }
}
