/*
 * Stateless Rx error callback that sends each Throwable it receives to
 * MemberRechargeViewModel.handleLoadRulesError. Because it has no fields, one shared instance is
 * built in the static initializer and exposed as INSTANCE, rather than a new action for each
 * subscription.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class LoadRulesErrorAction implements Action1<Throwable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance, assigned only in the else branch below, so it stays null if a patch takes
     * over the static initializer.
     */
    public static Action1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "255d5698aabc6c390137ae7ee7d52359", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "255d5698aabc6c390137ae7ee7d52359", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new LoadRulesErrorAction();
        }
    }

    @Override
    public void call(Throwable throwable) {
        // A patch, if present, handles the error instead of the view model handler.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "bac439b3a3e66b73db13979f4f29db24", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "bac439b3a3e66b73db13979f4f29db24", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handleLoadRulesError(throwable);
    }
}
