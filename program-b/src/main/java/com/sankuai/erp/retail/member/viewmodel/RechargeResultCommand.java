/*
 * Live command that carries a failure together with its request context: the view model, the
 * Throwable, member id, bill number, amount, pay mode, pre-pay record and remark. Executing it
 * calls handleRechargeFailure on that view model, passing every stored value in constructor order
 * followed by the RechargeHandler given to exec. RechargeDoAssetErrorAction captures the same
 * request fields but reports through onRechargeDoAssetError and receives no handler.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

public final class RechargeResultCommand implements VMCommandLiveData.LiveCommand<MemberRechargeViewModel.RechargeHandler> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final MemberRechargeViewModel model;
    /**
     * Passed first to handleRechargeFailure, and exec has no other branch, so this command only
     * ever reports through the failure handler.
     */
    private final Throwable error;
    private final String memberId;
    private final String billNo;
    private final long amount;
    private final int payMode;
    private final MemberBillPrePay prePay;
    private final String remark;

    public RechargeResultCommand(MemberRechargeViewModel model, Throwable error, String memberId, String billNo, long amount, int payMode, MemberBillPrePay prePay, String remark) {
        this.model = model;
        this.error = error;
        this.memberId = memberId;
        this.billNo = billNo;
        this.amount = amount;
        this.payMode = payMode;
        this.prePay = prePay;
        this.remark = remark;
    }

    @Override
    public void exec(MemberRechargeViewModel.RechargeHandler rechargeHandler) {
        if (PatchProxy.isSupport(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "1ea259a1cc65bff00fd561a03c592aed", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // When a patch applies, it replaces the failure handling below.
            PatchProxy.accessDispatch(new Object[]{rechargeHandler}, this, changeQuickRedirect, false, "1ea259a1cc65bff00fd561a03c592aed", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Argument order must match handleRechargeFailure's parameter list. memberId and billNo
        // are both Strings, so swapping them would still compile but would pass the wrong values.
        model.handleRechargeFailure(error,
                memberId,
                billNo,
                amount,
                payMode,
                prePay,
                remark,
                rechargeHandler);
    }
}
