/*
 * Closes a payment in the chain: each detail still at zero paid gets its payable amount, the paid
 * total is summed again, and the order is flagged as finished, reported and settled. None of this
 * runs when patchRedirect supplies a replacement for handle.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

public class CouponChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public CouponChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d1d50803e8f813a422a66fb6ed80517e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d1d50803e8f813a422a66fb6ed80517e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "122ae0ef6c6dbcf8d0ecfe59f00f90f3", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "122ae0ef6c6dbcf8d0ecfe59f00f90f3", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        if (!ListUtils.isEmpty(vm.payDetails)) {
            // 未付款的明细按应付金额记为已付
            for (PayTypeViewModel viewModel : vm.payDetails) {
                // Only zero-paid details are filled, so a partly entered amount stays as it is;
                // paid 0 with payable 1500 becomes 1500, while paid 800 stays 800.
                if (viewModel.getPaid() == 0L) {
                    viewModel.setPaid(viewModel.getPayable());
                }
            }
        }
        // Summed after the loop so the filled-in amounts are counted; an empty list skips the
        // loop, but the sum and the three flags still run.
        PayOrderBuilder.sumPaidAmount(vm);
        vm.orderFinished = true;
        vm.reportSent = true;
        vm.settled = true;
    }
}
