/*
 * An rx Action1 that carries a PayType and an amount with the view model: call casts its argument
 * to MemberBillPrePay and passes payType, amount and that bill to the view model's
 * _lambda$rechargePrePay$16$MemberRechargeViewModel.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

import rx.functions.Action1;

public final class MemberRechargeViewModel$$Lambda$18 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;
    /**
     * Both values are final and set in the constructor, so every bill delivered to this action is
     * paired with the same payType and amount.
     */
    private final PayType payType;
    private final long amount;

    public MemberRechargeViewModel$$Lambda$18(MemberRechargeViewModel memberRechargeViewModel, PayType payType, long amount) {
        this.viewModel = memberRechargeViewModel;
        this.payType = payType;
        this.amount = amount;
    }

    @Override
    public void call(Object obj) {
        // When PatchProxy.isSupport accepts the call, accessDispatch runs and the view model
        // method is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9eefbe53d7fe66c252856dc8a83ab92b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9eefbe53d7fe66c252856dc8a83ab92b", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Argument order is payType, amount, then the cast bill; an argument that is not a
        // MemberBillPrePay throws ClassCastException.
        this.viewModel._lambda$rechargePrePay$16$MemberRechargeViewModel(this.payType, this.amount, (MemberBillPrePay) obj);
    }
}
