/*
 * Rx callback that hands each member bill result to OriginalRefundPayViewModel.applyBillInfo,
 * keeping only the view model given at construction. When PatchProxy reports a registered patch,
 * the call goes there instead.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;

import rx.functions.Action1;

/**
 * 会员账单信息代理
 */
public final class MemberBillAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OriginalRefundPayViewModel viewModel;

    public MemberBillAction(final OriginalRefundPayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(final Object arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "61cfc6e2d8cbb8f786a88064bf522891", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "61cfc6e2d8cbb8f786a88064bf522891", new Class[]{Object.class}, Void.TYPE);
        } else {
            // arg0 must be a MemberBillInfo or the cast throws; a null value reaches applyBillInfo
            // unchanged.
            viewModel.applyBillInfo((MemberBillInfo) arg0);
        }
    }
}
