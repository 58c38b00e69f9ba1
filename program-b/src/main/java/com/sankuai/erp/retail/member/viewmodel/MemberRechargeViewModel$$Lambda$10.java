/*
 * A VMCommandLiveData.LiveCommand carrying an amount and a PayType: exec casts the object it
 * receives to MemberRechargeViewModel.RechargeHandler and passes it, after amount and payType, to
 * the static _lambda$recharge$8$MemberRechargeViewModel.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.erppay.pay.bean.PayType;

public final class MemberRechargeViewModel$$Lambda$10 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both captured values are final, so every exec on the same command sends the same amount and
     * payType.
     */
    private final long amount;
    private final PayType payType;

    public MemberRechargeViewModel$$Lambda$10(long amount, PayType payType) {
        this.amount = amount;
        this.payType = payType;
    }

    @Override
    public void exec(Object obj) {
        // An accepted PatchProxy check ends exec after accessDispatch, so the handler is not
        // touched.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f9b5521c367f6acc281284f5f422761d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f9b5521c367f6acc281284f5f422761d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A receiver that is not a RechargeHandler fails this cast with ClassCastException.
        MemberRechargeViewModel._lambda$recharge$8$MemberRechargeViewModel(this.amount, this.payType, (MemberRechargeViewModel.RechargeHandler) obj);
    }
}
