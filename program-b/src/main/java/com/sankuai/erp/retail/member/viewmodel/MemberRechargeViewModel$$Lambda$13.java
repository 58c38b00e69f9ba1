/*
 * An rx Func1 that carries a code, amount, PayType, remark and MemberApi together with the view
 * model: call casts its argument to MemberBillPrePay and returns what the view model's
 * _lambda$rechargePay$9$MemberRechargeViewModel produces from those five captured values plus that
 * bill.
 */
package com.sankuai.erp.retail.member.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.data.api.MemberApi;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

import rx.functions.Func1;

public final class MemberRechargeViewModel$$Lambda$13 implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberRechargeViewModel viewModel;
    /**
     * All six fields are final and fixed in the constructor, so repeated calls reuse the same
     * request values and only the MemberBillPrePay argument changes between them.
     */
    private final String code;
    private final long amount;
    private final PayType payType;
    private final String remark;
    private final MemberApi api;

    public MemberRechargeViewModel$$Lambda$13(MemberRechargeViewModel memberRechargeViewModel, String code, long amount, PayType payType, String remark, MemberApi memberApi) {
        this.viewModel = memberRechargeViewModel;
        this.code = code;
        this.amount = amount;
        this.payType = payType;
        this.remark = remark;
        this.api = memberApi;
    }

    @Override
    public Object call(Object obj) {
        // When PatchProxy.isSupport accepts the call, accessDispatch's result is returned and the
        // view model is not called.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "5f4bcacdf89328dfea22a934e46c3327", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "5f4bcacdf89328dfea22a934e46c3327", new Class[]{Object.class}, Object.class);
        }
        // Captured values go first in code, amount, payType, remark, api order, with the cast bill
        // last; an argument that is not a MemberBillPrePay throws ClassCastException.
        return this.viewModel._lambda$rechargePay$9$MemberRechargeViewModel(this.code, this.amount, this.payType, this.remark, this.api, (MemberBillPrePay) obj);
    }
}
