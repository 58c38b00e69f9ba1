/*
 * Runs a split payment, where one sale is paid across several pay types, inside a settlement
 * screen. A ComboPayViewModel holds the chosen PayViewModel (payMethod), its PayFragmentViewModel
 * (payChain) and the per-type amount rows (items). checkout validates the rows, copies the
 * positive ones into payDetails, checks the device time and hands the chain to
 * PayChainManager.settle. PayChainManager calls back onPaymentReady, which goes to doPay. doPay
 * picks one branch from the chain's flags: member SDK payment, cashier dialog, confirm dialog,
 * result dialog or order completion. It then clears those flags through resetPayFlags.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.serialport.customerdisplay.CustomerDisplayManager;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.data.bean.MemberPayExport;
import com.sankuai.erp.member.sdk.data.bean.MemberPaymentExport;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.exception.MemberIgnoreException;
import com.sankuai.erp.member.sdk.exception.MemberPayException;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.databinding.CategoryHeaderBinding;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayChainManager;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;
import com.sankuai.erp.retail.business.ui.dialog.CheckoutPaymentHelper;
import com.sankuai.erp.retail.business.ui.dialog.OrderPayDialogManager;
import com.sankuai.erp.retail.business.ui.dialog.PayResultDialogManager;
import com.sankuai.erp.retail.business.ui.dialog.ViewModelNameFunction;
import com.sankuai.erp.retail.business.utils.MemberPayBuilder;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.ViewModelListUtil;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;

public class ComboPayFragment extends BaseFragment implements PayChainManager.PaymentCallback {
    private static final String TAG = ComboPayFragment.class.getSimpleName();

    /**
     * Inflated in createView; the click listener in initView reads its containerLayout.
     */
    private CategoryHeaderBinding binding;
    /**
     * May be set before viewModel exists; onViewCreated copies it into viewModel later.
     */
    private PayViewModel currentPayment;
    /**
     * Null until initView runs, so checkout and setCurrentPayment return early or only store the
     * payment while it is null.
     */
    private ComboPayViewModel viewModel;

    public ComboPayFragment() {
    }

    /**
     * Stores the payment and, once viewModel exists, publishes it and its payState as payMethod
     * and payChain. It then runs the chain through PayChainManager with isCancelled set and false
     * as the second argument.
     */
    public void setCurrentPayment(PayViewModel viewModel) {
        currentPayment = viewModel;
        if (this.viewModel == null) return;

        this.viewModel.payMethod.setValue(currentPayment);
        this.viewModel.payChain.setValue(currentPayment.payState);
        currentPayment.payState.isCancelled = true;
        PayChainManager.getInstance().executePayment(currentPayment.payState, false, this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_combo_pay, container, false);
        return binding.getRoot();
    }

    /**
     * Tapping the container leaves the combo pane by passing false to setPayVisible.
     */
    public final void onCloseClick(View v) {
        setPayVisible(false);
    }

    @Override
    public void initView(View v) {
        binding.containerLayout.setOnClickListener(this::onCloseClick);

        // Scoped to this fragment, so the rows live as long as the fragment and not its activity.
        viewModel = ViewModelProviders.of(this).get(ComboPayViewModel.class);
        viewModel.items.observe(this, ComboPayFragment::logPayResults);
    }

    /**
     * Logs the amounts of the first two rows, formatted from cents. It returns at once on a null
     * or empty list.
     */
    static final void logPayResults(final List<PayTypeViewModel> payments) {
        if (ListUtils.isEmpty(payments)) return;

        String pay1 = MoneyUtils.formatCents(payments.get(0).getAmount(), false);
        String pay2 = MoneyUtils.formatCents(payments.get(1).getAmount(), false);
        LogUtils.logInfo(TAG, "pay 1: " + pay1 + ";\tpay 2: " + pay2 + "\n");
    }

    /**
     * The caller passes the chain's settled flag. When that is false, the paid amount is cleared
     * before resetPayment; when true, it is kept. Timing stops first, and the mixed-pay report
     * runs after the pane is shown again.
     */
    private void abortPayment(boolean isCancelled) {
        PayViewModel pay = viewModel.payMethod.getValue();
        PayTimingTracker.getInstance().stopPaymentOrder();
        if (pay != null) {
            if (!isCancelled) {
                pay.clearPaidAmount();
            }
            pay.resetPayment();
        }
        setPayVisible(true);
        PayTimingTracker.getInstance().reportMixpayOrder(getContext());
    }

    /**
     * Updates the parent's link state only when the parent is a SettlementFragment. Whatever the
     * visibility, it clears isCancelled and reruns the current chain with true.
     */
    private void setPayVisible(boolean visible) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SettlementFragment) {
            ((SettlementFragment) parentFragment).setLinkState(visible);
        }

        final PayFragmentViewModel payFragmentViewModel = viewModel.payChain.getValue();

        if (payFragmentViewModel != null) {
            payFragmentViewModel.isCancelled = false;
            PayChainManager.getInstance().executePayment(payFragmentViewModel, true, this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applies a payment stored by setCurrentPayment while viewModel was still null. Both must
        // be present, or nothing is published.
        if (viewModel != null && currentPayment != null) {
            viewModel.payMethod.setValue(currentPayment);
            viewModel.payChain.setValue(currentPayment.payState);
        }
    }

    /**
     * Steps run in order: view model present, rows valid, checkout permission held, rows
     * collected, time checked. A missing permission returns without any message.
     */
    public void checkout() {
        if (viewModel == null) return;

        if (!validateInput()) return;
        if (!PermissionManager.getInstance().hasPermission("POS_INDEX_CONFIRM_CHECKOUT")) {
            return;
        }

        final PayFragmentViewModel paymentViewModel = collectSelectedPayments();
        if (paymentViewModel == null) return;

        // The time check calls back with a flag, and submitPay settles only when that flag is
        // false.
        TimeErrorDialogManager.checkTime(2, settled -> submitPay(paymentViewModel, settled));
    }

    /**
     * Settling with this fragment as the callback sends the ready chain to onPaymentReady and then
     * to doPay.
     */
    public final void submitPay(PayFragmentViewModel fragmentViewModel, boolean settled) {
        if (settled) return;
        PayChainManager.getInstance().settle(fragmentViewModel, this);
    }

    /**
     * Rebuilds payDetails from scratch on each call, keeping only rows with an amount above zero.
     * For example, rows of 500 and 0 leave one detail of 500. Returns null when payChain or items
     * is unset.
     */
    private synchronized PayFragmentViewModel collectSelectedPayments() {
        final PayFragmentViewModel pay = viewModel.payChain.getValue();
        if (pay == null) return null;
        final List<PayTypeViewModel> items = viewModel.items.getValue();
        if (items == null) return null;

        pay.payDetails.clear();
        final List<PayTypeViewModel> details = MemberCollectionsUtil.filter(items, item -> item.getAmount() > 0);
        pay.payDetails.addAll(details);
        return pay;
    }

    /**
     * Checks in order and stops at the first failure, each failure with its own message. The row
     * sum must equal the total exactly: with a total of 1000, rows of 600 and 300 (900) are too
     * little, and rows of 600 and 500 (1100) are too much. A missing cart fails silently.
     */
    private boolean validateInput() {
        final PayFragmentViewModel pay = viewModel.payChain.getValue();
        if (pay == null) return false;

        final List<PayTypeViewModel> items = viewModel.items.getValue();
        if (ListUtils.isEmpty(items)) return false;

        if (!ViewModelListUtil.hasNoDefaultItem(items)) {
            shortToast(getString(R.string.business_combo_pay_choose_combination));
            return false;
        }
        if (!ViewModelListUtil.hasSingleFlaggedItem(items)) {
            shortToast(getString(R.string.business_combo_pay_choose_different_payment_form));
            return false;
        }
        if (!ViewModelListUtil.hasNoNegativeValue(items)) {
            shortToast(getString(R.string.business_combo_pay_enter_amount));
            return false;
        }
        if (ViewModelListUtil.sumValues(items) < pay.getTotalAmount()) {
            shortToast(getString(R.string.business_combo_pay_insufficient_input_amount));
            return false;
        }
        if (ViewModelListUtil.sumValues(items) > pay.getTotalAmount()) {
            longToast(getString(R.string.business_combo_pay_the_amount_of_input_is_too_high));
            return false;
        }
        if (pay.cart == null) {
            return false;
        }
        if (pay.cart.isOverPriceLimit()) {
            UiUtils.showFormattedToast(R.string.business_cart_money_too_large);
            return false;
        } else if (pay.cart.getTotalPrice() < 0
                || pay.cart.getOriginalPrice() < 0
                || pay.getTotalAmount() < 0
                || pay.getChangeDue() < 0) {
            UiUtils.showFormattedToast(R.string.business_cart_money_too_small);
            return false;
        }
        return true;
    }

    /**
     * Totals the paid amounts first. It reuses the order stored under localOrderId or creates one,
     * then records its id so a later call loads the same order. Returns null when no order can be
     * had, and that null goes on to service.pay.
     */
    private MemberPayExport buildMemberPayExport(PayFragmentViewModel fragmentViewModel) {
        PayOrderBuilder.sumPaidAmount(fragmentViewModel);

        BaseOrder order = null;
        if (!TextUtils.isEmpty(fragmentViewModel.localOrderId)) {
            order = OrderDbManager.getInstance().loadOrder(fragmentViewModel.localOrderId);
        }
        if (order == null) {
            order = PayOrderBuilder.createPayingOrder(fragmentViewModel, null, 2);
        }
        if (order == null) return null;

        fragmentViewModel.localOrderId = order.getLocalId();

        return MemberPayBuilder.getInstance().buildMemberPay(order);
    }

    /**
     * Returns silently for MemberIgnoreException. Any other error is shown, and the local order is
     * deleted and its id cleared, so the next attempt builds a new order. The paid amount on the
     * detail of type 1 is zeroed.
     */
    private void handleMemberPayError(final MemberPayExport export, final Throwable error, final PayFragmentViewModel fragmentViewModel) {
        if (error instanceof MemberIgnoreException) {
            return;
        }
        showMemberPayError(export, error);

        OrderUtils.deleteOrder(fragmentViewModel.localOrderId);
        fragmentViewModel.localOrderId = null;

        PayTypeViewModel memberPayItem = fragmentViewModel.findDetailByType(1);
        if (memberPayItem != null) {
            memberPayItem.setPaidAmount(0L);
        }
    }

    /**
     * Starts from a fixed fallback text. A MemberPayException can hide the toast entirely, or
     * supply its own message when shown.
     */
    private void showMemberPayError(MemberPayExport memberPay, Throwable throwable) {
        LogUtils.logError(throwable);
        String errorMsg = "会员消费失败，请关闭积分抵扣或选用其它方式支付";
        boolean show = true;
        if (throwable instanceof MemberPayException) {
            show = ((MemberPayException) throwable).isShowMsg();
            if (show) {
                errorMsg = throwable.getMessage();
            }
        }

        if (!show) {
            return;
        }
        // True when any member payment entry has type 6; only then is the network error reworded.
        boolean hasIntegration = false;
        if (memberPay != null && !CollectionUtils.isAnyEmpty(memberPay.getMemoryPaymentTOList())) {
            for (MemberPaymentExport payment : memberPay.getMemoryPaymentTOList()) {
                if (payment != null && payment.getType() == 6) {
                    hasIntegration = true;
                }
            }
        }
        // An empty message, such as a shown MemberPayException without text, falls back to
        // ErrorParser with the same fixed text as default.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = ErrorParser.getErrorMessage(throwable, "会员消费失败，请关闭积分抵扣或选用其它方式支付");
        }

        // Replaced only when the message equals the app's network-connect error string.
        if (hasIntegration && AppUtils.getString(R.string.service_net_connect_err).equals(errorMsg)) {
            errorMsg = "网络连接失败，无法扣除积分";
        }
        UiUtils.showToast(errorMsg);
    }

    /**
     * Sets both flags before settling, with doPay as the ready callback.
     */
    private void startPayment(PayFragmentViewModel fragmentViewModel) {

        fragmentViewModel.printed = true;
        fragmentViewModel.isRefund = true;
        PayChainManager.getInstance().settle(fragmentViewModel, this::doPay);
    }

    private void doPay(final PayFragmentViewModel fragmentViewModel) {
        // Stops if the hosting activity is finishing, so no dialog opens on a dying screen.
        if (isActivityFinish()) return;
        IMemberSDKService service = MemberServiceLoader.loadService();
        // The member branch needs a logged-in member service, isRefund set and printed clear.
        // Success re-enters through startPayment.
        if (service.isLogin() && fragmentViewModel.isRefund && !fragmentViewModel.printed) {
            final MemberPayExport memberPay = buildMemberPayExport(fragmentViewModel);
            service.pay(memberPay, new IMemberPayCallback() {
                @Override
                public void onPay(int quantity) {
                    startPayment(fragmentViewModel);
                }

                @Override
                public void onPayError(Throwable throwable) {
                    handleMemberPayError(memberPay, throwable, fragmentViewModel);
                }
            });
        } else {
            // Shows the cashier dialog with a copy of payDetails, so the dialog's list is separate
            // from the chain's list.
            if (fragmentViewModel.cashierRequired) {
                CheckoutPaymentHelper.getInstance().show(getActivity(), new ArrayList<PayItemViewModel>(fragmentViewModel.payDetails),
                        new CheckoutPaymentHelper.PaymentCallback() {
                            @Override
                            public void onPaid(long paidTotal, long oddChange) {
                                updateCustomerDisplay(paidTotal, oddChange);
                            }

                            @Override
                            public void onPaidWithItems(List<PayItemViewModel> paid, final long paidTotal) {
                                // Writes paidTotal onto the first detail of type 1 only. It then
                                // settles again with this fragment, which comes back through
                                // onPaymentReady.
                                for (int i = 0; i < fragmentViewModel.payDetails.size(); ++i) {
                                    PayTypeViewModel payment = fragmentViewModel.payDetails.get(i);
                                    if (payment.getType() != 1) continue;

                                    payment.setPaidAmount(paidTotal);
                                    break;
                                }
                                PayChainManager.getInstance().settle(fragmentViewModel, ComboPayFragment.this);
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling leaves the rows as entered and only resets the
                                // chain's state in PayChainManager.
                                PayChainManager.getInstance().resetPaymentState(fragmentViewModel);
                            }
                        });
            } else if (fragmentViewModel.needRefundConfirm) {
                // The confirm dialog needs the current rows and returns before the flag reset when
                // they are unset.
                if (viewModel.items.getValue() == null) {
                    return;
                }
                // The adapter's onPaymentReady re-enters doPay with the chain the dialog returns.
                OrderPayDialogManager.newInstance(getActivity()).setup(fragmentViewModel, viewModel.items.getValue(), fragmentViewModel.findOnlineDetail(), new OrderPayDialogManager.PayDialogCallbackAdapter(fragmentViewModel) {
                    @Override
                    public void onPaymentReady(PayFragmentViewModel fragmentViewModel) {
                        doPay(fragmentViewModel);
                    }
                });
            } else if (fragmentViewModel.locked && !fragmentViewModel.awaitingPrint && fragmentViewModel.orderFinished) {
                PayResultDialogManager.getInstance(getActivity()).show(fragmentViewModel.payDetails, fragmentViewModel.remark);
                service.payFailed(null);
            } else if (fragmentViewModel.orderFinished) {
                refreshOrderPayments(fragmentViewModel);

            }
        }
        // Runs right after the chosen branch returns. For the dialog branches, that is before the
        // user answers.
        resetPayFlags(fragmentViewModel);
    }

    /**
     * Shows the result, then writes each detail's amount into the stored order's payment of the
     * same type.
     */
    private void refreshOrderPayments(PayFragmentViewModel fragmentViewModel) {
        // The dialog binds its rows after abortPayment below has cleared the lines: it gets copies.
        PayResultDialogManager.getInstance(getActivity()).show(CollectionUtils.map(new ArrayList<PayItemViewModel>(fragmentViewModel.payDetails), ViewModelNameFunction.INSTANCE));
        if (!TextUtils.isEmpty(fragmentViewModel.localOrderId)) {
            BaseOrder localOrder = OrderDbManager.getInstance().loadOrder(fragmentViewModel.localOrderId);
            if (localOrder != null) {
                List<OrderPayment> order_payments = localOrder.getOrderPayments();
                for (OrderPayment order_payment : order_payments) {
                    PayTypeViewModel payItem = fragmentViewModel.findDetailByType(order_payment.getPayType());
                    if (payItem != null) {
                        // A detail paid nothing but holding an amount counts as paid in full. For
                        // example, a cash row of 300 with paid 0 stores 300, and a card row with
                        // paid 700 stores 700.
                        if (payItem.getPaidAmount() == 0 && payItem.getAmount() > 0) {
                            order_payment.setPayed(payItem.getAmount());
                        } else {
                            order_payment.setPayed(payItem.getPaidAmount());
                        }
                    }
                }
                // Saved only when a stored order was found; otherwise the stored payments stay as
                // they were.
                OrderDbManager.getInstance().updatePayments(order_payments);
            }
        }
        // The sale ends as the single-pay chain ends one (PayViewModel.onPaymentReady): the order
        // paid, the cart cleared, the combo pane left.
        PayViewModel pay = viewModel.payMethod.getValue();
        // With a payment method present, the sale ends through it and the method returns early.
        // Otherwise abortPayment restores the pane, keeping paid amounts when settled is true.
        if (pay != null) {
            PayTimingTracker.getInstance().stopPaymentOrder();
            // Change is recalculated only when the chain is not settled.
            if (!fragmentViewModel.settled) {
                pay.onOddmentChanged();
            }
            pay.onPaymentFinish();
            return;
        }
        abortPayment(fragmentViewModel.settled);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Keeps the rows' enabled state in step with the fragment's visibility.
        if (viewModel != null) {
            viewModel.enabled.setValue(!hidden);
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Clears every per-pass flag and the remark, so a later doPay starts with none of the last
     * branch's flags set.
     */
    private void resetPayFlags(PayFragmentViewModel fragmentViewModel) {
        fragmentViewModel.locked = false;
        fragmentViewModel.awaitingPrint = false;
        fragmentViewModel.remark = null;
        fragmentViewModel.cashierRequired = false;
        fragmentViewModel.needRefundConfirm = false;
        fragmentViewModel.orderFinished = false;
        fragmentViewModel.printed = false;
        fragmentViewModel.isRefund = false;
        fragmentViewModel.settled = false;
    }

    /**
     * Uses the nearest SettlementFragment ancestor's tag to address the display and does nothing
     * without one. Change above zero is shown instead of the total: a total of 10000 with change
     * 200 shows 200, and with change 0 shows 10000.
     */
    private void updateCustomerDisplay(long totalAmount, long changeDue) {
        Fragment parentFragment = ViewModelListUtil.findAncestorFragment(this, SettlementFragment.class);
        if (parentFragment == null) return;

        if (changeDue > 0L) {
            CustomerDisplayManager.getInstance().setOddChange(changeDue, parentFragment.getTag());
        } else {
            CustomerDisplayManager.getInstance().setTotalPrice(totalAmount, parentFragment.getTag());
        }
    }

    /**
     * Entry point for PayChainManager once a chain is settled; every settle call given this
     * fragment ends here.
     */
    @Override
    public void onPaymentReady(PayFragmentViewModel fragmentViewModel) {
        doPay(fragmentViewModel);
    }
}
