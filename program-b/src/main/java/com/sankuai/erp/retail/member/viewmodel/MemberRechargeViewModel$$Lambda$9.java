/*
 * Stateless command that, when executed with a recharge handler, calls its handleInvalidMember
 * method. One shared instance is built in the static initializer and exposed as $instance, so
 * callers reuse it instead of allocating a new command each time.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRechargeViewModel$$Lambda$9 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // Class initialization goes through the same Robust patch check as the methods; with no
        // patch registered, the else branch builds the single shared instance.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a7ed3067682f6d0c2cb56417e78d90a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a7ed3067682f6d0c2cb56417e78d90a8", new Class[0], Void.TYPE);
            // a patched initializer leaves the shared instance unset
            $instance = null;
        } else {
            $instance = new MemberRechargeViewModel$$Lambda$9();
        }
    }

    @Override // com.erp.component.vmcommand.VMCommandLiveData.LiveCommand
    public void exec(Object handler) {
        // When a Robust patch is registered for exec, the call goes to the patch and the handler
        // is never touched. Otherwise the Object argument is cast, so a handler that is not a
        // MemberRechargeViewModel.RechargeHandler throws ClassCastException.
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "a4614eb2df6617395701c4adcd0362fc", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "a4614eb2df6617395701c4adcd0362fc", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberRechargeViewModel.RechargeHandler) handler).handleInvalidMember();
    }
}
