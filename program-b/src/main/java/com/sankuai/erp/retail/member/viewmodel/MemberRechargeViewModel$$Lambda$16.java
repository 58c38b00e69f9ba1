/*
 * An rx Action1 that receives a Throwable and forwards it to the view model's
 * _lambda$rechargePay$14$MemberRechargeViewModel, returning nothing.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MemberRechargeViewModel$$Lambda$16 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;

    public MemberRechargeViewModel$$Lambda$16(MemberRechargeViewModel memberRechargeViewModel) {
        this.viewModel = memberRechargeViewModel;
    }

    @Override
    public void call(Object obj) {
        // An accepted PatchProxy check runs accessDispatch and returns, so the view model does not
        // see the Throwable.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "b821f3dd811eda50f540b398cb035286", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "b821f3dd811eda50f540b398cb035286", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The argument is cast to Throwable; any other type throws ClassCastException here.
        this.viewModel._lambda$rechargePay$14$MemberRechargeViewModel((Throwable) obj);
    }
}
