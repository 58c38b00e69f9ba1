/*
 * Rx callback that takes a MemberAssets value and passes it to
 * MemberRechargeViewModel.handleAssetsCall, together with the recharge response and subject
 * captured when the action was built. Both captured values are final, so one instance always
 * forwards the same pair, and a different response needs a new instance.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class AssetsCallAction implements Action1<MemberAssets> {

    /**
     * Patch redirect slot that PatchProxy reads before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BillAssetRechargeResp resp;
    private final PublishSubject subject;

    public AssetsCallAction(BillAssetRechargeResp resp, PublishSubject subject) {
        this.resp = resp;
        this.subject = subject;
    }

    @Override
    public void call(MemberAssets retrieveBillResp) {
        // When PatchProxy reports a patch for this method, the patch handles the call and the
        // forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{retrieveBillResp}, this, changeQuickRedirect, false, "dd614c080f1f383dff2ab221aa0382d6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retrieveBillResp}, this, changeQuickRedirect, false, "dd614c080f1f383dff2ab221aa0382d6", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handleAssetsCall(resp, subject, retrieveBillResp);
    }
}
