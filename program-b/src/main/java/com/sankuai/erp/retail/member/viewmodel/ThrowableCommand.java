/*
 * Live command that stores a Throwable and, when executed, passes it with the RechargeHandler to
 * MemberRechargeViewModel.handleThrowable. Its structure matches ErrorCommand, and the two differ
 * only in which static handler of the view model receives the error.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Throwable e;

    public ThrowableCommand(Throwable e) {
        this.e = e;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "8bd1ebe4a677e199115888120fb0d387", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // A patch, when installed, handles the call and handleThrowable is skipped.
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "8bd1ebe4a677e199115888120fb0d387", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handleThrowable(e, rechargeHandler);
    }
}
