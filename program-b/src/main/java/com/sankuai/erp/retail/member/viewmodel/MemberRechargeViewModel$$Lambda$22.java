/*
 * An rx Action1 that carries a code and a MemberBillPrePay with the view model: call casts its
 * argument to BillAssetRechargeResp and passes code, the stored bill and that response to the view
 * model's _lambda$rechargeDoAsset$21$MemberRechargeViewModel.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

import rx.functions.Action1;

public final class MemberRechargeViewModel$$Lambda$22 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;
    /**
     * Both are final and set in the constructor, so every response delivered to this action is
     * paired with the same code and bill.
     */
    private final String code;
    private final MemberBillPrePay prePay;

    public MemberRechargeViewModel$$Lambda$22(MemberRechargeViewModel memberRechargeViewModel, String code, MemberBillPrePay memberBillPrePay) {
        this.viewModel = memberRechargeViewModel;
        this.code = code;
        this.prePay = memberBillPrePay;
    }

    @Override
    public void call(Object obj) {
        // When PatchProxy.isSupport accepts the call, accessDispatch runs and the view model
        // method is skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "2ce6a87eba10b60bd0b18f9f7d370903", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "2ce6a87eba10b60bd0b18f9f7d370903", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An argument that is not a BillAssetRechargeResp fails this cast with ClassCastException.
        this.viewModel._lambda$rechargeDoAsset$21$MemberRechargeViewModel(this.code, this.prePay, (BillAssetRechargeResp) obj);
    }
}
