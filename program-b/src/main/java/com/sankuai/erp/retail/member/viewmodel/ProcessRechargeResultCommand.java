/*
 * Live command that holds a BillAssetRechargeResp. When executed it forwards that response and the
 * RechargeHandler to MemberRechargeViewModel.handleRechargeResult. Unlike RechargeResultCommand,
 * it carries only the response, with no error or bill details.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;

public final class ProcessRechargeResultCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final BillAssetRechargeResp resp;

    public ProcessRechargeResultCommand(BillAssetRechargeResp resp) {
        this.resp = resp;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        // A patch, if installed, handles the call in place of handleRechargeResult.
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "794479257525f9b91b958bdc3271d4c7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "794479257525f9b91b958bdc3271d4c7", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handleRechargeResult(resp, rechargeHandler);
    }
}
