/*
 * Live command that bundles a MemberBillPrePay, the chosen PayType and an amount. On execution it
 * hands all three, with the RechargeHandler, to MemberRechargeViewModel.handlePrePay. Holding the
 * values in final fields lets the pre-pay step run later, against whichever handler exec receives.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

public final class PrePayCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final MemberBillPrePay prePay;
    private final PayType payType;
    /**
     * Passed on unchecked, with no range or sign test here, so a zero or negative amount reaches
     * handlePrePay as given.
     */
    private final long amount;

    public PrePayCommand(MemberBillPrePay prePay, PayType payType, long amount) {
        this.prePay = prePay;
        this.payType = payType;
        this.amount = amount;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "42f1df13d50509635b7635362b613032", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // When a patch applies, it handles the call and handlePrePay is skipped.
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "42f1df13d50509635b7635362b613032", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handlePrePay(prePay, payType, amount, rechargeHandler);
    }
}
