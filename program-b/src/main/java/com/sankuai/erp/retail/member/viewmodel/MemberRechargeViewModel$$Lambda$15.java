/*
 * An rx Action1 that hands each BillAssetRechargeResp it receives to the view model's
 * _lambda$rechargePay$12$MemberRechargeViewModel; as an Action1 it returns nothing.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;

import rx.functions.Action1;

public final class MemberRechargeViewModel$$Lambda$15 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;

    public MemberRechargeViewModel$$Lambda$15(MemberRechargeViewModel memberRechargeViewModel) {
        this.viewModel = memberRechargeViewModel;
    }

    @Override
    public void call(Object obj) {
        // When PatchProxy.isSupport accepts the call, accessDispatch runs and call returns without
        // reaching the view model.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "ab5d5ed27a70fd6e08b85f935e86dfdc", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "ab5d5ed27a70fd6e08b85f935e86dfdc", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An argument that is not a BillAssetRechargeResp fails this cast with ClassCastException.
        this.viewModel._lambda$rechargePay$12$MemberRechargeViewModel((BillAssetRechargeResp) obj);
    }
}
