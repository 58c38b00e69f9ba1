/*
 * A stateless VMCommandLiveData.LiveCommand kept as the single $instance: exec treats its argument
 * as a MemberRechargeViewModel.RechargeHandler and calls its handleCancel.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemberRechargeViewModel$$Lambda$11 implements VMCommandLiveData.LiveCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block below; because the command holds no state, one shared
     * object serves every use.
     */
    public static final VMCommandLiveData.LiveCommand $instance;

    static {
        // When PatchProxy takes the initializer, $instance is assigned null, as the final field
        // must be set on each branch, and no command object exists.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "33ca64007e25ee52bb7be3c873f76d34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "33ca64007e25ee52bb7be3c873f76d34", new Class[0], Void.TYPE);
            $instance = null;
        } else {
            $instance = new MemberRechargeViewModel$$Lambda$11();
        }
    }

    @Override
    public void exec(Object handler) {
        // An accepted check returns right after accessDispatch, so handleCancel is not called for
        // this handler.
        if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "4b9be07cce3e8865800142dd9e72e9dd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "4b9be07cce3e8865800142dd9e72e9dd", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberRechargeViewModel.RechargeHandler) handler).handleCancel();
    }
}
