/*
 * Applies the rounding rule chosen by itemCount to the total and stores the result in paidTotal.
 * The difference between the total and its rounded value is kept through setPayType and subtracted
 * from the total. Split or cancelled payments instead take pendingAmount whole with a zero
 * difference. With forceRefund no rule is applied, but any nonzero payType already set is still
 * subtracted.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.basechain.ChainCommand;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 处理找零
 */
public class RoundingChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public RoundingChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0bf269c3d4640fbf7a6def2d75f3dc3a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0bf269c3d4640fbf7a6def2d75f3dc3a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "b7534981c0d14e1073b8282b07cd1a10", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "b7534981c0d14e1073b8282b07cd1a10", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // Split and cancelled are checked first, so they override both the rounding rule and
        // forceRefund.
        if (vm.isSplit || vm.isCancelled) {
            useWholeAmount(vm);
        } else {
            if (!vm.forceRefund) {
                applyRoundingMode(vm);
            }

            // Example with rule 1: total 1234 gives payType 4 and the total becomes 1230, which
            // paidTotal records.
            if (vm.getPayType() != 0) {
                vm.setTotalAmount(vm.getTotalAmount() - vm.getPayType());
            }
            vm.paidTotal = vm.getTotalAmount();
        }
    }

    private void applyRoundingMode(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "7312a3d95552ee692cbd542e3e5329cc", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "7312a3d95552ee692cbd542e3e5329cc", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // itemCount is read as the rule: 0 none, 1 drops the remainder below 10, 2 the remainder
        // below 100, 3 rounds half-up to a multiple of 10, 4 half-up to a multiple of 100; other
        // values leave payType as it was.
        int roundingMode = vm.itemCount;
        if (roundingMode == 0) {
            vm.setPayType(0);
        } else if (roundingMode == 1) {
            vm.setPayType((int) (vm.getTotalAmount() % 10L));
        } else if (roundingMode == 2) {
            vm.setPayType((int) (vm.getTotalAmount() % 100L));
        } else if (roundingMode == 3) {
            // Dividing by 100 always terminates, so the exact divide cannot throw. Example: 1235
            // gives 12.35, half-up 12.4, times 100 is 1240, so payType is -5 and the later
            // subtraction raises the total to 1240.
            BigDecimal one_hundred = BigDecimal.valueOf(100L);
            // 四舍五入取十位
            long totalRounding = new BigDecimal(vm.getTotalAmount())
                    //原金额除以一百
                    .divide(one_hundred)
                    //保留一位小数
                    .setScale(1, RoundingMode.HALF_UP)
                    //乘以一百
                    .multiply(one_hundred)
                    //取整
                    .longValue();
            vm.setPayType((int) (vm.getTotalAmount() - totalRounding));
        } else if (roundingMode == 4) {
            // Example: 1250 gives 12.50, half-up 13, so 1300 and payType -50; 1249 gives 12, so
            // 1200 and payType 49.
            BigDecimal one_hundred = BigDecimal.valueOf(100L);
            // 四舍五入取百位
            long totalRounding = new BigDecimal(vm.getTotalAmount())
                    //原金额除以一百
                    .divide(one_hundred)
                    //保留0位小数
                    .setScale(0, RoundingMode.HALF_UP)
                    //乘以一百
                    .multiply(one_hundred)
                    //取整
                    .longValue();
            vm.setPayType((int) (vm.getTotalAmount() - totalRounding));
        }
    }

    private void useWholeAmount(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "4e5b5ddfde9aa2a14393d0b65b35d6e0", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "4e5b5ddfde9aa2a14393d0b65b35d6e0", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // 使用完整金额，不找零
        vm.setPayType(0);
        // pendingAmount is the total TailDigitChain stores after removing its tail.
        vm.setTotalAmount(vm.pendingAmount);
        vm.paidTotal = vm.pendingAmount;
    }
}
