/*
 * A stateless VMCommandLiveData.LiveCommand kept as the single $instance; exec casts its argument
 * to MemberRechargeViewModel.RechargeHandler and calls handleStartPay, the same body as
 * MemberRechargeViewModel$$Lambda$12.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRechargeViewModel$$Lambda$17 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block below and shared, since the command carries no per-use data.
     */
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // If PatchProxy takes over the initializer, no command is created and $instance is set to
        // null, because the final field has to be assigned on both branches.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a6f7fc119e640691721ffb2685c4e306", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a6f7fc119e640691721ffb2685c4e306", new Class[0], Void.TYPE);
            $instance = null;
        } else {
            $instance = new MemberRechargeViewModel$$Lambda$17();
        }
    }

    @Override
    public void exec(Object handler) {
        // An accepted PatchProxy check returns after accessDispatch, so handleStartPay is not
        // called.
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "89dd4bbde667f9c633f88d33956d5694", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "89dd4bbde667f9c633f88d33956d5694", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberRechargeViewModel.RechargeHandler) handler).handleStartPay();
    }
}
