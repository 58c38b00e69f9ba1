/*
 * An rx Action1 that receives a Throwable and forwards it to the view model's
 * _lambda$rechargePrePay$18$MemberRechargeViewModel, returning nothing.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MemberRechargeViewModel$$Lambda$19 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;

    public MemberRechargeViewModel$$Lambda$19(MemberRechargeViewModel memberRechargeViewModel) {
        this.viewModel = memberRechargeViewModel;
    }

    @Override
    public void call(Object obj) {
        // An accepted PatchProxy check runs accessDispatch and returns, so the Throwable does not
        // reach the view model.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3ac22d987bef41b7510ea55a04f6869a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3ac22d987bef41b7510ea55a04f6869a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument is cast to Throwable; any other type throws ClassCastException here.
        this.viewModel._lambda$rechargePrePay$18$MemberRechargeViewModel((Throwable) obj);
    }
}
