/*
 * Bridges an android.arch Function to the view model held in viewModel: apply casts its argument
 * to String and returns what _lambda$new$3$MemberRechargeViewModel gives back for it.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRechargeViewModel$$Lambda$2 implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;

    public MemberRechargeViewModel$$Lambda$2(MemberRechargeViewModel memberRechargeViewModel) {
        this.viewModel = memberRechargeViewModel;
    }

    @Override
    public Object apply(Object obj) {
        // When PatchProxy.isSupport accepts the call, accessDispatch's value is returned and the
        // view model is not called.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "6bee20d5ddd635dfef2e2745472fca04", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "6bee20d5ddd635dfef2e2745472fca04", new Class[]{Object.class}, Object.class);
        }
        // A null String passes the cast; an argument of any other type throws ClassCastException.
        return this.viewModel._lambda$new$3$MemberRechargeViewModel((String) obj);
    }
}
