/*
 * A stateless VMCommandLiveData.LiveCommand kept as the single $instance; exec casts its argument
 * to MemberRechargeViewModel.RechargeHandler and calls handleStartPay, matching
 * MemberRechargeViewModel$$Lambda$12 and $$Lambda$17.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRechargeViewModel$$Lambda$20 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block below and shared, since the command stores nothing per use.
     */
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // If PatchProxy takes over the initializer, $instance is set to null and no command is
        // created, because the final field must receive a value on both branches.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "450627e3c25381fc46e600e08edbc7de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "450627e3c25381fc46e600e08edbc7de", new Class[0], Void.TYPE);
            $instance = null;
        } else {
            $instance = new MemberRechargeViewModel$$Lambda$20();
        }
    }

    @Override
    public void exec(Object handler) {
        // An accepted PatchProxy check returns after accessDispatch, so handleStartPay is not
        // called.
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "b5856544306e3c0143a0022457532745", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "b5856544306e3c0143a0022457532745", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberRechargeViewModel.RechargeHandler) handler).handleStartPay();
    }
}
