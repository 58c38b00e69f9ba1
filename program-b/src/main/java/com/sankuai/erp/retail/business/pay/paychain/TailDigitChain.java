/*
 * Drops a tail of the total chosen by getChangeCents (the last one, two or three digits, or
 * nothing) and saves the reduced total in pendingAmount. The dropped part is stored through
 * setCustomReduce and subtracted only when positive. In reset mode it instead restores
 * pendingAmount from memberPoints and clears both the tail choice and the reduction.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.basechain.ChainCommand;

/**
 * 尾数处理
 */
public class TailDigitChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public TailDigitChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dacb77589a339cf76dc75fd5edef8d94", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dacb77589a339cf76dc75fd5edef8d94", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "4a3c1d975a73750bf48dccc49fcf4fbf", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "4a3c1d975a73750bf48dccc49fcf4fbf", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        if (vm.resetMode) {
            useOriginalAmount(vm);
        } else {
            // Example: total 12345 with choice 2 gives a reduction of 45 and a total of 12300;
            // choice 3 gives 345 and 12000. Other values keep the previous customReduce, which is
            // still subtracted below.
            switch (vm.getChangeCents()) {
                case 1:
                    vm.setCustomReduce((int) vm.getTotalAmount() % 10);
                    break;
                case 2:
                    vm.setCustomReduce((int) (vm.getTotalAmount() % 100L));
                    break;
                case 3:
                    vm.setCustomReduce((int) (vm.getTotalAmount() % 1000L));
                    break;
                case 0:
                    vm.setCustomReduce(0);
                    break;
                default:
                    break;
            }

            //自定义抹零
            if (vm.getCustomReduce() > 0) {
                vm.setTotalAmount(vm.getTotalAmount() - vm.getCustomReduce());
            }

            // This is the amount RoundingChain takes whole for split or cancelled payments.
            vm.pendingAmount = vm.getTotalAmount();
        }
    }

    private void useOriginalAmount(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "6c9ce00088bbb2286393e9fff3518408", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "6c9ce00088bbb2286393e9fff3518408", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // memberPoints holds the total MemberPointChain left after points, so a reset goes back to
        // that value rather than the current total.
        vm.pendingAmount = vm.memberPoints;
        vm.setChangeCents(0);
        vm.setCustomReduce(0);
    }

}
