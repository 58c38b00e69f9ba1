/*
 * Applies member points to the pay screen: it asks the member service how much of the total points
 * may cover, sets the hint text, and, with loading on, selects a fixed point-pay detail and
 * records the amount in totalReceived. The total is then lowered by totalReceived and copied to
 * memberPoints for later steps. Reset mode and a service that cannot use points both clear the
 * point state, with memberPoints falling back to mainAmount. loading picks between the
 * pay-with-points and can-pay-with-points wording.
 */
package com.sankuai.erp.retail.business.pay.paychain;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.basechain.ChainCommand;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * 会员积分支付
 */
public class MemberPointChain extends ChainCommand<PayFragmentViewModel> {

    public static ChangeQuickRedirect patchRedirect;

    public MemberPointChain() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a613cec6cfd67f2b3097c694817f5321", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a613cec6cfd67f2b3097c694817f5321", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handle(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "54f1c2d889bdfb363ea6995c5a4802d5", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "54f1c2d889bdfb363ea6995c5a4802d5", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // Returns right after the reset, so the subtraction at the end does not run.
        if (vm.resetMode) {
            resetPointPayment(vm);
            return;
        }
        // With points unusable the online section is hidden and memberPoints takes mainAmount, not
        // the current total; the total itself is left unchanged.
        if (!MemberServiceLoader.loadService().canUsePoint()) {
            vm.showOnline.set(false);
            vm.totalReceived.set(0L);
            vm.selectedDetail = null;
            vm.memberPoints = vm.mainAmount;
            return;
        }
        vm.showOnline.set(true);
        long pointPayAmount = 0L;
        long pointCount = 0L;
        // With a null cart the last totalReceived is used only for the hint text and is then
        // zeroed, so nothing is subtracted.
        if (vm.cart != null) {
            if (vm.cart.isEmpty()) {
                // loading keeps the member's choice, so an empty cart shows the hint with 0.00,
                // and no point detail is built below.
                vm.payHint.set(vm.loading.get() ?
                        AppUtils.getString(R.string.business_member_pay_point, "0.00") :
                        AppUtils.getString(R.string.business_member_can_pay_point, "0.00"));
            } else {
                // Only a positive answer is used; it is kept in the cents that centsToYuan
                // formats, and it is also converted to a point count.
                long canUsePoint = MemberServiceLoader.loadService().getMemberPointPay(vm.getTotalAmount());
                if (canUsePoint > 0) {
                    pointPayAmount = canUsePoint;
                    pointCount = MemberServiceLoader.loadService().getMemberPoint(canUsePoint);

                    vm.payHint.set(vm.loading.get() ?
                            AppUtils.getString(R.string.business_member_pay_point, MoneyUtils.centsToYuan(pointPayAmount)) :
                            AppUtils.getString(R.string.business_member_can_pay_point, MoneyUtils.centsToYuan(pointPayAmount)));
                } else {
                    vm.payHint.set(vm.loading.get() ?
                            AppUtils.getString(R.string.business_member_pay_point, "0.00") :
                            AppUtils.getString(R.string.business_member_can_pay_point, "0.00"));
                }
            }
            // Loading on with goods in the cart always selects a detail, even with a zero amount
            // when the service offered nothing; in every other case the selection and
            // totalReceived are cleared.
            if (vm.loading.get() && !vm.cart.isEmpty()) {
                PayTypeViewModel viewModel = buildPointPayment(pointPayAmount, pointCount);
                vm.selectedDetail = viewModel;
                vm.totalReceived.set(pointPayAmount);
            } else {
                vm.selectedDetail = null;
                vm.totalReceived.set(0L);
            }
        } else {
            vm.selectedDetail = null;
            vm.payHint.set(AppUtils.getString(R.string.business_member_can_pay_point, vm.totalReceived.get() > 0 ? MoneyUtils.centsToYuan(vm.totalReceived.get()) : "0.00"));
            vm.totalReceived.set(0L);
        }

        // Example: total 5000 with totalReceived 1250 leaves 3750, which memberPoints then
        // records; on the paths that zeroed totalReceived the total is unchanged.
        vm.setTotalAmount(vm.getTotalAmount() - vm.totalReceived.get());
        vm.memberPoints = vm.getTotalAmount();
    }

    /**
     * Point detail with pay type 99, paid and payable both equal to amount, and editable and
     * removable both turned off.
     */
    private PayTypeViewModel buildPointPayment(long amount, long points) {
        if (PatchProxy.isSupport(new Object[]{amount, points}, this, patchRedirect, false, "7b1d8ad91b84113b82627e4800f15f5c", 4611686018427387904L, new Class[]{long.class, long.class}, PayTypeViewModel.class)) {
            return (PayTypeViewModel) PatchProxy.accessDispatch(new Object[]{amount, points}, this, patchRedirect, false, "7b1d8ad91b84113b82627e4800f15f5c", new Class[]{long.class, long.class}, PayTypeViewModel.class);
        }
        PayTypeViewModel result = new PayTypeViewModel();
        result.setEditable(false);
        result.setPoints(points);
        result.setPaid(amount);
        result.setRemovable(false);

        result.setPayType(99);
        result.setPayable(amount);
        return result;
    }

    /**
     * The total is restored to mainAmount before the service is queried, so the hint shows what
     * points could pay against the full amount rather than the already reduced one.
     */
    private void resetPointPayment(PayFragmentViewModel vm) {
        if (PatchProxy.isSupport(new Object[]{vm}, this, patchRedirect, false, "74727d7f70b2355063be843e8a9eba70", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vm}, this, patchRedirect, false, "74727d7f70b2355063be843e8a9eba70", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        vm.loading.set(false);
        vm.totalReceived.set(0L);
        vm.memberPoints = vm.mainAmount;
        vm.setTotalAmount(vm.mainAmount);
        long canUsePoint = MemberServiceLoader.loadService().getMemberPointPay(vm.getTotalAmount());
        vm.payHint.set(AppUtils.getString(R.string.business_member_can_pay_point, canUsePoint > 0 ? MoneyUtils.centsToYuan(canUsePoint) : "0.00"));
    }

}
