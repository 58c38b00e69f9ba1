/*
 * Handles the logged-in member case by stamping the payment start time and deciding through the
 * inherited stopped field whether the chain stops here. It returns without touching any state when
 * forceRefund is set, when no member is logged in, or when the type 1 detail exists, is unpaid and
 * has a nonzero payable. Otherwise markPaymentTime chooses the outcome from the printed flag.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 会员登录与否处理
 */
public class MemberLoginChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public MemberLoginChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "252d12f1e1f9ebaa7227a8e6d3cba7cb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "252d12f1e1f9ebaa7227a8e6d3cba7cb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "f61385437f57b75002ec747dfe9fa481", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "f61385437f57b75002ec747dfe9fa481", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // forceRefund skips this step before the member service is even loaded.
        if (vm.forceRefund) {
            return;
        }
        if (!MemberServiceLoader.loadService().isLogin()) {
            //未登录不用步入此链
            return;
        }

        // Type 1 is used as it stands; a null result means no such detail and falls through to
        // markPaymentTime.
        PayTypeViewModel payItemViewModel = vm.findDetailByType(1);

        // 该类型的支付明细尚未付款且有应付金额时不处理
        if (payItemViewModel != null && payItemViewModel.getPaid() == 0L && payItemViewModel.getPayable() != 0L) {
            return;
        }
        // Reached when the type 1 detail is absent, already paid, or has zero payable.
        markPaymentTime(vm);
    }

    /**
     * stopped is assigned on both branches, so a value left from an earlier run never carries
     * over; when printed is already set, elapsedTime and isRefund keep their old values.
     */
    private void markPaymentTime(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "da77c36a4f612e7718e611771fffe620", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "da77c36a4f612e7718e611771fffe620", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        if (!vm.printed) {
            //设置开始支付的时间
            vm.elapsedTime = System.currentTimeMillis();
            vm.isRefund = true;
            stopped = true;
        } else {
            stopped = false;
        }
    }
}
