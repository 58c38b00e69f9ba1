/*
 * A stateless VMCommandLiveData.LiveCommand kept as the single $instance: exec treats its argument
 * as a MemberRechargeViewModel.RechargeHandler and calls its handleStartPay.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRechargeViewModel$$Lambda$12 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block below; the command keeps no fields besides the static ones,
     * so one shared object serves every use.
     */
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // When PatchProxy takes the initializer, $instance is assigned null, since the final field
        // needs a value on both branches, and no command object is made.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "21f70a1229f7452c4baba0df57f3d5b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "21f70a1229f7452c4baba0df57f3d5b5", new Class[0], Void.TYPE);
            $instance = null;
        } else {
            $instance = new MemberRechargeViewModel$$Lambda$12();
        }
    }

    @Override
    public void exec(Object handler) {
        // An accepted check returns right after accessDispatch, so handleStartPay is skipped for
        // this handler.
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "f868a19c56ec126c5633dd9a02e85934", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "f868a19c56ec126c5633dd9a02e85934", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberRechargeViewModel.RechargeHandler) handler).handleStartPay();
    }
}
