/*
 * Rx error callback that captures the member id, bill number, amount, pay mode, pre-pay record and
 * remark when built. On error it calls onRechargeDoAssetError on the captured view model with all
 * of these plus the Throwable. The view model therefore receives the full request context
 * alongside the failure, without needing it passed through the stream.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

import rx.functions.Action1;

public final class RechargeDoAssetErrorAction implements Action1<Throwable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target of an instance call, unlike the static handlers most sibling classes use. Holding it
     * keeps the view model reachable for as long as this action is referenced.
     */
    private final MemberRechargeViewModel model;
    private final String memberId;
    private final String billNo;
    private final long amount;
    private final int payMode;
    private final MemberBillPrePay prePay;
    private final String remark;

    public RechargeDoAssetErrorAction(MemberRechargeViewModel model, String memberId, String billNo,
                                      long amount, int payMode, MemberBillPrePay prePay, String remark) {
        this.model = model;
        this.memberId = memberId;
        this.billNo = billNo;
        this.amount = amount;
        this.payMode = payMode;
        this.prePay = prePay;
        this.remark = remark;
    }

    @Override
    public void call(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "02aa007bbb3f99e4aa487181e9a1e0f3", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // A patch, when present, receives the throwable instead of the view model.
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "02aa007bbb3f99e4aa487181e9a1e0f3", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        model.onRechargeDoAssetError(memberId, billNo, amount, payMode, prePay, remark, throwable);
    }
}
