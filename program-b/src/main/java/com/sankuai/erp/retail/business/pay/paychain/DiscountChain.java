/*
 * Works out the discounted total from receivedAmount according to payStage and records it in
 * mainAmount, the base the member point step later falls back to. Reset mode, or a missing or
 * empty cart, restores the no-discount defaults instead. Stage 1 applies discountPercent and stage
 * 2 clears the discount and subtracts oddment.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.retail.business.basechain.ChainCommand;

/**
 * 计算折扣
 */
public class DiscountChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public DiscountChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "24ef623d0f9a09375357c2db1d27abbc", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "24ef623d0f9a09375357c2db1d27abbc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "cae1fda62205bd83707120f2a25aca7f", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "cae1fda62205bd83707120f2a25aca7f", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // resetMode is checked first, and unlike the empty-cart case it leaves allocated
        // untouched.
        if (vm.resetMode) {
            resetDiscount(vm);
        } else if (vm.cart == null || ListUtils.isEmpty(vm.cart.getAllAccountGoods())) {
            resetDiscount(vm);
            vm.allocated = true;
        } else {
            // A payStage other than 1 or 2 changes nothing here except mainAmount at the end.
            if (vm.payStage == 1) {
                vm.paidCount.set(1);
                vm.refundCount.set(0);
                vm.setOddment(0);
                // At 100 percent the total is not recomputed, so couponAmount keeps whatever value
                // it had before.
                if (vm.discountPercent.get() < 100) {
                    // Example: receivedAmount 2000 at 85 percent gives 1700.0, rounded to 0
                    // decimals is 1700, so couponAmount is 2000 - 1700 = 300.
                    long discountedPrice = (long) NumberUtils.roundDouble(vm.receivedAmount * vm.discountPercent.get() / 100.0, 0);
                    vm.setTotalAmount(discountedPrice);
                    vm.couponAmount = vm.receivedAmount - vm.getTotalAmount();
                }
            } else if (vm.payStage == 2) {
                vm.paidCount.set(0);
                vm.refundCount.set(2);
                vm.discountPercent.set(100);
                vm.couponAmount = 0L;
                // Oddment is subtracted only when positive; at zero the total keeps its current
                // value.
                if (vm.oddment > 0) {
                    vm.setTotalAmount(vm.receivedAmount - vm.oddment);
                }
            }
            // Read after the stage logic so mainAmount holds the discounted total.
            vm.mainAmount = vm.getTotalAmount();
        }
    }

    /**
     * Leaves the total amount itself unchanged, so after a reset only mainAmount reflects
     * receivedAmount.
     */
    private void resetDiscount(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "8df23a3d64a8e883974e633e9ba77499", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "8df23a3d64a8e883974e633e9ba77499", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        vm.payStage = 0;
        vm.mainAmount = vm.receivedAmount;
        vm.discountPercent.set(100);
        vm.couponAmount = 0L;
        vm.oddment = 0;
    }
}
