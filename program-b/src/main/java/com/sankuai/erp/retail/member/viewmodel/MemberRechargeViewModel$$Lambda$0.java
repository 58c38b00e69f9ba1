/*
 * Bridges an android.arch Function to the view model held in viewModel: apply casts its argument
 * to MemberRechargeRule and returns whatever _lambda$new$1$MemberRechargeViewModel gives back for
 * it.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;

public final class MemberRechargeViewModel$$Lambda$0 implements Function {
    /**
     * Public and static, so one value assigned from outside governs the PatchProxy check in the
     * apply of every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;

    public MemberRechargeViewModel$$Lambda$0(MemberRechargeViewModel memberRechargeViewModel) {
        this.viewModel = memberRechargeViewModel;
    }

    @Override
    public Object apply(Object obj) {
        // When PatchProxy.isSupport accepts the call, the value from accessDispatch is returned
        // and the view model method is not called.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "197dbb5363a70fc8e835c3445c6d83f6", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "197dbb5363a70fc8e835c3445c6d83f6", new Class[]{Object.class}, Object.class);
        }
        // An argument that is not a MemberRechargeRule fails this cast with ClassCastException
        // before the view model sees it.
        return this.viewModel._lambda$new$1$MemberRechargeViewModel((MemberRechargeRule) obj);
    }
}
