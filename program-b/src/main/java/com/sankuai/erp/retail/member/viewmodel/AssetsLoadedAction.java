/*
 * Rx callback that forwards each MemberAssets it receives to
 * MemberRechargeViewModel.handleAssetsLoaded, along with the recharge response and PublishSubject
 * fixed at construction. It keeps no other state, so the work done for loaded assets happens
 * entirely in the view model's static handler.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.MemberAssets;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class AssetsLoadedAction implements Action1<MemberAssets> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final BillAssetRechargeResp resp;
    /**
     * Raw PublishSubject passed through untouched, so its element type is not checked here.
     */
    private final PublishSubject subject;

    public AssetsLoadedAction(BillAssetRechargeResp resp, PublishSubject subject) {
        this.resp = resp;
        this.subject = subject;
    }

    @Override
    public void call(MemberAssets memberAssets) {
        // A matching patch takes over the whole call and returns early, so handleAssetsLoaded is
        // not reached.
        if (PatchProxy.isSupport(new Object[]{memberAssets}, this, changeQuickRedirect, false, "2410bdd7540f02f3a78965e8ded28cf0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{memberAssets}, this, changeQuickRedirect, false, "2410bdd7540f02f3a78965e8ded28cf0", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        MemberRechargeViewModel.handleAssetsLoaded(resp, subject, memberAssets);
    }
}
