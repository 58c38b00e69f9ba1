/*
 * An rx Func1 that needs no view model: call casts its argument to BillAssetRechargeResp and
 * returns the static MemberRechargeViewModel._lambda$rechargePay$11$MemberRechargeViewModel result
 * for the captured MemberApi, code and remark.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;

import rx.functions.Func1;

public final class MemberRechargeViewModel$$Lambda$14 implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once in the constructor, so each call passes the same api, code and remark
     * along with the new response.
     */
    private final MemberApi api;
    private final String code;
    private final String remark;

    public MemberRechargeViewModel$$Lambda$14(MemberApi memberApi, String code, String remark) {
        this.api = memberApi;
        this.code = code;
        this.remark = remark;
    }

    @Override
    public Object call(Object obj) {
        // An accepted PatchProxy check returns the accessDispatch value instead of the static
        // call.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f402afe4cedfba45f51c5aea4602bf3f", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f402afe4cedfba45f51c5aea4602bf3f", new Class[]{Object.class}, Object.class);
        }
        return MemberRechargeViewModel._lambda$rechargePay$11$MemberRechargeViewModel(this.api, this.code, this.remark, (BillAssetRechargeResp) obj);
    }
}
