/*
 * Drives the pay panel of a checkout or refund screen: it shows the pay-type list, the discount,
 * reduce and cash-entry keypads, the result dialog and the customer display, while the totals and
 * pay chain live in a PayViewModel subclass built by createViewModel. The view model exposes
 * observable counters and fields, and registerCallbacks maps each of them to one UI action, so the
 * view model triggers a dialog by bumping a counter. Taps and bus events go the other way: they
 * run a permission check or selection here, then call startPayment, startMemberPayment or
 * selectPayType on the view model and refresh the customer display. setPayCallback and
 * setVisible/setExpanded may be called before the view exists; their values are stored and applied
 * in onCreate or onCreateView. The view must be created before registerCallbacks runs, because the
 * list callback wraps the adapter made in onViewCreated.
 */
package com.sankuai.erp.retail.business.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.serialport.customerdisplay.CustomerDisplayManager;
import com.sankuai.erp.base.service.ui.widget.TipPopup;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.databinding.PayChainBinding;
import com.sankuai.erp.retail.business.databinding.ServicePayTypeBinding;
import com.sankuai.erp.retail.business.fragment.BaseDealFragment;
import com.sankuai.erp.retail.business.fragment.RefundPayFragment;
import com.sankuai.erp.retail.business.fragment.SettlementFragment;
import com.sankuai.erp.retail.business.guide.PayGuideManager;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.NumberKeyboardDialog;
import com.sankuai.erp.retail.business.ui.dialog.OrderPayDialogManager;
import com.sankuai.erp.retail.business.ui.dialog.PayResultDialog;
import com.sankuai.erp.retail.business.ui.dialog.TipEnableOnlinePayDialog;
import com.sankuai.erp.retail.business.ui.pw.OrderDiscountPw;
import com.sankuai.erp.retail.business.ui.pw.ReducePw;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayViewModel2;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public abstract class BasePayAndRefundFragment<T extends PayViewModel> extends Fragment implements NumberKeyboardDialog.KeyboardCallback, ReducePw.ReduceListener {
    /**
     * Cash-entry keypad, built once in onCreate with this fragment as its callback; showKeyboard,
     * setCart and the valueChange/refreshKeyboardMessage path all use this one instance.
     */
    private NumberKeyboardDialog keyboardDialog;
    /**
     * Shared between the member reduce path in onSelect and the plain reduce path in
     * showCustomReduce; reduceDialogForMember records which of them built the current instance.
     */
    private NumberKeyboardDialog reduceDialog;
    private boolean reduceDialogForMember;
    /**
     * Kept so onDestroyView can detach it from payItems once the adapter it wraps goes away.
     */
    private ObservableList.OnListChangedCallback payItemsCallback;
    /**
     * Percentage keypad for the custom discount; built lazily by showCustomDiscount and reused
     * afterwards.
     */
    private NumberKeyboardDialog discountDialog;
    private PayTypeAdapter payTypeAdapter;
    private ReducePw reducePw;
    private OrderDiscountPw discountPw;
    private PayChainBinding binding;
    /**
     * Holds the one "long press to set default" popup; several handlers dismiss it before making a
     * new one or when a pay or hide event arrives.
     */
    private TipPopup tipPopup;
    protected T payViewModel;
    /**
     * Stored by setVisible and setExpanded so onCreateView can apply them when they are set before
     * the view exists.
     */
    private boolean visibleFlag = true;
    private boolean expandedFlag = true;
    /**
     * Reused by showResult across results; each call gives it a fresh PayViewModel2.
     */
    public PayResultDialog resultDialog;

    /**
     * 选择支付方式的Adapter
     */
    private class PayTypeAdapter extends RecyclerView.Adapter<PayActionHandler> {

        /**
         * Item views come from the pay-type layout through data binding, and each one gets its own
         * PayActionHandler.
         */
        @Override
        public PayActionHandler onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ServicePayTypeBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.business_item_pay_type, parent, false);
            return new PayActionHandler(itemBinding);
        }

        @Override
        public void onBindViewHolder(PayActionHandler holder, int position) {
            // Reads payItems live, so the list callback from registerCallbacks must keep the
            // adapter in step with that list.
            holder.bind(payViewModel.payItems.get(position));
        }

        @Override
        public int getItemCount() {
            // Reports zero items whenever CollectionUtils.isAnyEmpty accepts the list, so
            // onBindViewHolder is never asked for a row then.
            return CollectionUtils.isAnyEmpty(payViewModel.payItems) ? 0 : payViewModel.payItems.size();
        }
    }

    /**
     * Row holder for one pay type. A tap selects the type. A long press selects it too and then
     * saves it as the default pay type.
     */
    private class PayActionHandler extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ServicePayTypeBinding itemBinding;
        /**
         * Cached by bind so the long-press handler can read the row's type without going through
         * the binding.
         */
        private int payTypeCode;

        public PayActionHandler(ServicePayTypeBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
            itemBinding.getRoot().setOnClickListener(this);
            itemBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Map<String, Object> val = new HashMap<>();
                    val.put("poi_id", PassportManager.getCompanyId());
                    StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(BasePayAndRefundFragment.this), "b_02h8b34b", val, "c_lxqxyv2o");
                    // Runs the tap path first, so a long press also selects the item. Then any tip
                    // that tap may have just shown is dismissed.
                    v.callOnClick();
                    if (tipPopup != null && tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }
                    // In refund mode, or for type 20, the long press stays a plain selection:
                    // returning false leaves the event unconsumed and saves no default.
                    if (isRefundMode() || payTypeCode == 20) {
                        return false;
                    }
                    // Once a default is saved the tip flag is cleared, so showDefaultPayTip stops
                    // showing the hint from then on.
                    RetailSpHelper.setPayTypeTipsShouldShow(false);
                    RetailSpHelper.setDefaultPayType(payTypeCode);
                    UiUtils.showToast("设置成功");
                    return true;
                }
            });
        }

        /**
         * 显示默认支付方式提示信息
         */
        private void showDefaultPayTip(View anchor, View parent, int index) {

            // The hint shows only until it has been dismissed or a default has been set; both
            // paths clear this stored flag.
            if (!RetailSpHelper.isPayTypeTipsShouldShow()) {
                return;
            }

            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }

            // Any older popup is closed first, so at most one hint stays open. Tapping the new one
            // calls onTipDismissClick, which hides it and clears the flag for good.
            tipPopup = new TipPopup.Builder()
                    .setMode(1)
                    .setMessages(new String[]{"长按设置为默认支付方式"})
                    .setActivity(BasePayAndRefundFragment.this.getActivity())
                    .setOnClickListener(this::onTipDismissClick)
                    .build()
                    .show(anchor, 1);
            Map<String, Object> val = new HashMap<>();
            val.put("poi_id", PassportManager.getCompanyId());
            StatisticsReporter.reportView(AppUtil.generatePageInfoKey(BasePayAndRefundFragment.this), "b_urmj6hes", val, "c_lxqxyv2o");
        }

        /**
         * Hides the hint and records that it should not show again.
         */
        public final void onTipDismissClick(View view) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
            RetailSpHelper.setPayTypeTipsShouldShow(false);
        }

        public void bind(PayItemViewModel item) {
            itemBinding.setViewModel(item);
            // Flushes the binding now, so the row shows the new item at once during RecyclerView
            // binding.
            itemBinding.executePendingBindings();
            payTypeCode = item.getType();
        }

        @Override
        public void onClick(View v) {
            //会员支付需在会员已登录时才提示设置默认支付方式
            if (!isRefundMode() && payViewModel.getSelectedPayType() != itemBinding.getViewModel()
                    && (itemBinding.getViewModel().getType() != 20 || MemberServiceLoader.loadService().isLogin())) {
                showDefaultPayTip(v, (View) v.getParent(), ((ViewGroup) itemView.getParent()).indexOfChild(v));
            }
            PayItemViewModel item = itemBinding.getViewModel();
            selectPayItem(item);

            int type = item.getType();
            // Types 7 and 8 start payment-order timing. Every other type stops it, so switching
            // away ends a running measurement.
            if (type != 7 && type != 8) {
                PayTimingTracker.getInstance().stopPaymentOrder();
            } else {
                PayTimingTracker.getInstance().startPaymentOrder();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPayCallback may already have created the view model before onCreate runs; that
        // instance, with its listener, is kept.
        if (payViewModel == null) {
            payViewModel = createViewModel();
        }
        keyboardDialog = new NumberKeyboardDialog(getContext(), this);
        // Quick-pay is on for the cash keypad. showKeyboard later sets the quick amount to the
        // value due.
        keyboardDialog.setQuickPayEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.business_fragment_pay, container, false);
        // Bus subscriptions follow the view's lifetime: they are made here and dropped with
        // unregisterAll in onDestroyView.
        registerEventBus();
        View view = binding.getRoot();
        view.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
        // Applies the expanded or collapsed height that setExpanded may have stored before the
        // view was inflated.
        applyExpanded(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
        // Detaches the list callback so payItems changes no longer reach the adapter of the
        // destroyed view.
        payViewModel.payItems.removeOnListChangedCallback(payItemsCallback);
        payViewModel.registerBus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setPayViewModel(payViewModel);
        binding.setPayChain(payViewModel.payState);
        // The adapter must exist before registerCallbacks, which builds the payItems list callback
        // from payTypeAdapter.
        payTypeAdapter = new PayTypeAdapter();
        binding.payTypeList.setAdapter(payTypeAdapter);
        registerCallbacks();
        subscribeEvents();

        View vClose = view.findViewById(R.id.close_pay_fragment);
        int cashierMode = CashierSettings.getInstance().getCashierMode();
        // The close button, which swaps back to the goods card, shows only in cashier modes 2 and
        // 3.
        if (cashierMode == 2 || cashierMode == 3) {
            vClose.setVisibility(View.VISIBLE);
        } else {
            vClose.setVisibility(View.GONE);
        }
        vClose.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showGoodsCard();
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_1ztnyu2v", null, "c_lxqxyv2o");
            }
        });

        // The reduce area and combo-pay button are wired here; the three text actions below route
        // to pay, discount and discount detail.
        view.findViewById(R.id.ll_reduce_container).setOnClickListener(this::onReduceClick);
        view.findViewById(R.id.tv_combo_pay).setOnClickListener(this::onCheckoutClick);

        binding.hintText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                TipEnableOnlinePayDialog.showDialog(BasePayAndRefundFragment.this.getChildFragmentManager());
            }
        });

        binding.firstText.setOnClickListener(this::onPayClick);
        binding.secondText.setOnClickListener(this::onDiscountClick);
        binding.thirdText.setOnClickListener(this::onDiscountDetailClick);

        if (payViewModel.isRefund()) {
            // A refund has no pricing step to wait for, so the loading state is cleared as soon as
            // the view is bound.
            payViewModel.payState.loading.set(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the panel comes back into view with goods in the cart, the customer display
            // switches to the data keyed by the parent fragment's tag. Without a parent it does
            // nothing.
            if (!payViewModel.isCartEmpty()) {
                if (getParentFragment() == null) return;
                CustomerDisplayManager.getInstance().showData(getParentFragment().getTag());
                PeripheralLogger.logCustomerDisplay("onHiddenChanged:tag=" + getParentFragment().getTag());
            }
        }
    }

    /**
     * 显示商品卡片，点击关闭视图时调用
     */
    public abstract void showGoodsCard();

    /**
     * 返回PayViewModel的子类
     *
     * @return
     */
    public abstract T createViewModel();

    public abstract void subscribeEvents();

    /**
     * 支付键盘改变数值
     *
     * @param value
     */
    @Override
    public void valueChange(double value) {
        // Each keypad change recalculates the due text and change line and updates the customer
        // display.
        refreshKeyboardMessage(value);
    }

    /**
     * 现金支付不足
     *
     * @param value 尚缺的金额
     */
    @Override
    public void keyboardValueLowerMinimum(String value) {
        // The keypad reports a short cash entry as text; it becomes a toast saying how much is
        // still missing.
        UiUtils.showToast(AppUtils.getString2(R.string.business_there_is_still_some_short, value));
    }

    @Override
    public void keyboardValueOverLimit() {

    }

    @Override
    public void dismiss() {

    }

    public abstract boolean isRefundMode();

    /**
     * Does nothing while the confirm action is enabled or the activity is gone. Otherwise the
     * reduce popup opens only if POS_INDEX_EXEMPT_REDUCE is granted, and permission errors are
     * dropped.
     */
    public final void onReduceClick(View view) {
        if (payViewModel.getConfirmEnabled() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_afcz3d2l", null, "c_lxqxyv2o");
        new PermissionRequest(getActivity()).requestPermission("POS_INDEX_EXEMPT_REDUCE")
                .subscribe(this::onReduceChanged, throwable -> {
                });
    }

    @Override
    public void onSelect(int type) {
        // ReduceListener callback from the reduce popup. The chosen type starts with amount 0 at
        // once; type 4 then asks for an amount, and its confirm starts the payment again with that
        // amount in cents.
        payViewModel.startMemberPayment(type, 0);

        if (type == 4) {
            // This dialog is shared with showCustomReduce. Each path rebuilds it with its own
            // listener when the other path built it last, then resets the message, maximum and
            // amount before showing it.
            if (reduceDialog == null || !reduceDialogForMember) {
                reduceDialogForMember = true;
                reduceDialog = new NumberKeyboardDialog(getContext(), new NumberKeyboardDialog.KeyboardCallback() {
                    @Override
                    public void confirm(double value) {
                        // The amount becomes cents through BigDecimal, not plain double math:
                        // 0.29*100 as a double is 28.999999999999996 and would truncate to 28,
                        // while BigDecimal.valueOf(0.29) gives exactly 29.
                        payViewModel.startMemberPayment(type, (int) BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100)).longValue());
                        refreshDisplayTotal();
                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void valueChange(double value) {
                        // 减免后应收
                        String symbol = AppUtils.getString2(R.string.business_price_tag);
                        // Live preview of the amount due after the reduce. With a payable of 5000
                        // cents and 12.5 typed, this is 5000 - 1250 = 3750 cents, shown as 37.5
                        // after the price symbol.
                        double paid = MoneyUtils.centsToYuan(payViewModel.getPayableAmount() - BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100)).longValue());
                        reduceDialog.setStyledMessage("减免后应收 " + symbol + paid);
                    }

                    @Override
                    public void keyboardValueLowerMinimum(String value) {

                    }

                    @Override
                    public void keyboardValueOverLimit() {

                    }
                });
                reduceDialog.setMessage("自定义减免");
                reduceDialog.setNegative(true);
                reduceDialog.setCancelable(false);
                reduceDialog.setMinimum(0.0);
                reduceDialog.setCanceledOnTouchOutside(false);
            }
            // These run on every show, including a reused dialog. The message starts from
            // mainAmount, the cap is mainAmount in yuan (2550 cents gives 25.5) and the entry goes
            // back to 0.
            String symbol = AppUtils.getString2(R.string.business_price_tag);
            double original = MoneyUtils.centsToYuan(payViewModel.payState.mainAmount);
            reduceDialog.setStyledMessage("减免后应收 " + symbol + original);
            reduceDialog.setMaximum(payViewModel.payState.mainAmount / 100.0);
            reduceDialog.setAmount(0.0);
            reduceDialog.show();

            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_0vs59wzs", null, "c_lxqxyv2o");
        } else if (type == 0) {
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_gyoik4qn", null, "c_lxqxyv2o");
        }
        // Runs for every selected type. Dialogs do not block, so this refresh happens right after
        // the keypad opens, before any confirm.
        refreshDisplayTotal();
    }

    public final void onCheckoutClick(View view) {
        // Mixed-payment timing starts even when the parent is not a SettlementFragment. In that
        // case no combo panel opens, but the click is still reported.
        PayTimingTracker.getInstance().startMixpayOrder();
        Fragment fragment = getParentFragment();
        if (fragment instanceof SettlementFragment) {
            ((SettlementFragment) fragment).showComboPayFragment(payViewModel);
        }

        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_kj51sm5k", null, "c_lxqxyv2o");
    }

    public final void onDiscountClick(View view) {
        handleDiscount();
    }

    public final void onDiscountDetailClick(View view) {
        showDiscountDetail(view);
    }

    /**
     * Works as a toggle through payViewModel.processing. showDiscountPw sets it when the popup
     * opens and the popup's dismiss listener clears it, so a tap while it is open closes it.
     */
    private void showDiscountDetail(View anchor) {
        if (binding.labelText.isShown()) {
            if (payViewModel.processing.get()) {
                dismissDiscountPw();
            } else {
                // The popup is as wide as the anchor's parent minus the dp_30 dimension. Only the
                // first call's width counts, because showDiscountPw builds the popup once.
                int width = (int) (((ViewGroup) anchor.getParent()).getWidth() - AppUtils.getResources().getDimension(R.dimen.dp_30));
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    showDiscountPw(getActivity(), binding.labelText, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    LogUtils.logVerbose("BasePayAndRefundFragment", "show discount detail dialog get activity is null!");
                }
            }
        }
    }

    public final void onPayClick(View view) {
        handlePayClick();
    }

    private void handlePayClick() {
        String pageKey = AppUtil.generatePageInfoKey(this);
        StatisticsReporter.reportClick(pageKey, "b_w1lwsjbj", null, "c_lxqxyv2o");
        // refundCount selects the branch. At 0 the custom discount keypad opens after a permission
        // check, or an empty cart posts the "choose goods" summary. At 2 payment starts with mode
        // 0 and amount 0. Any other value only records the first click.
        if (payViewModel.payState.refundCount.get() == 0) {
            StatisticsReporter.reportClick(pageKey, "b_0vs59wzs", null, "c_lxqxyv2o");
            if (payViewModel.isCartEmpty()) {
                // Setting cartSummary triggers cartSummaryCallback, which turns it into a toast.
                payViewModel.cartSummary.set(AppUtils.getString2(R.string.business_please_choose_goods));
            } else {
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                new PermissionRequest(getActivity()).requestPermission("POS_INDEX_ORDER_DISCOUNT")
                        .subscribe(this::onCustomDiscountChanged, throwable -> {
                        });
            }
        } else if (payViewModel.payState.refundCount.get() == 2) {
            StatisticsReporter.reportClick(pageKey, "b_viihob15", null, "c_lxqxyv2o");
            payViewModel.startPayment(0, 0);
            payViewModel.payState.loading.set(false);
            refreshDisplayTotal();
        }
    }

    private void handleDiscount() {
        String pageKey = AppUtil.generatePageInfoKey(this);
        // paidCount selects the branch. At 0 the custom reduce keypad opens after the discount
        // permission; the click is reported even when the cart is empty. At 1 member pay info is
        // refreshed. Any other value does nothing.
        if (payViewModel.payState.paidCount.get() == 0) {
            if (payViewModel.isCartEmpty()) {
                payViewModel.cartSummary.set(AppUtils.getString2(R.string.business_please_choose_goods));
            } else if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                new PermissionRequest(getActivity()).requestPermission("POS_INDEX_ORDER_DISCOUNT")
                        .subscribe(this::onCustomReduceChanged, throwable -> {
                        });
            }
            StatisticsReporter.reportClick(pageKey, "b_0bzk2i53", null, "c_lxqxyv2o");
        } else if (payViewModel.payState.paidCount.get() == 1) {
            payViewModel.refreshMemberPayInfo();
            payViewModel.payState.loading.set(false);
            StatisticsReporter.reportClick(pageKey, "b_336y2ngv", null, "c_lxqxyv2o");
            refreshDisplayTotal();
        }
    }

    /**
     * Quick amount, minimum and start value all equal the amount due, so the cashier cannot
     * confirm less than that. A lower entry goes to keyboardValueLowerMinimum instead.
     */
    public void showKeyboard(double value, int title) {
        if (!isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        keyboardDialog.setTitle(title);
        keyboardDialog.setQuickAmount(value);
        keyboardDialog.setMinimum(value);
        keyboardDialog.setAmount(value);
        // The message is rebuilt before show, so the dialog never opens with text left over from
        // an earlier order.
        refreshKeyboardMessage(value);
        keyboardDialog.show();
    }

    private void refreshKeyboardMessage(double value) {
        StringBuilder message = new StringBuilder();
        // The label reads "due refund" for a RefundPayFragment and "due charge" for everything
        // else.
        if (this instanceof RefundPayFragment) {
            //退款对应"待退"
            message.append(AppUtils.getString2(R.string.business_due_refund));
        } else {
            message.append(AppUtils.getString2(R.string.business_due_charges));
        }
        message.append(" \u00a5 ").append(MoneyUtils.formatCents(payViewModel.payState.getTotalAmount(), true));
        // Change is the typed yuan turned into cents minus the total due. Paying 100.0 on 8650
        // cents gives 10000 - 8650 = 1350, which shows as change. Zero or negative gives no change
        // line.
        long money = BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100)).subtract(BigDecimal.valueOf(payViewModel.payState.getTotalAmount())).longValue();
        displayOddPrice(money);
        SpannableString sp = new SpannableString(message);
        keyboardDialog.setMessage(sp);
        // The sub-message is cleared first, so a change line from an earlier keypress goes away
        // once the entry no longer covers the total.
        keyboardDialog.setSubMessage("");
        if (money > 0) {
            keyboardDialog.setSubMessage("找零 ¥" + MoneyUtils.formatCents(money, true));
        }
    }

    /**
     * visible is the success flag. payableAmount is paid minus returns, so paying 10000 with 1350
     * returned shows 8650 as payable.
     */
    private void showResult(boolean visible, long paid, long returns, String message) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (resultDialog == null) {
            resultDialog = new PayResultDialog(getContext());
        }
        PayViewModel2 viewModel = new PayViewModel2();
        viewModel.refund.set(isRefundMode());
        viewModel.success.set(visible);
        viewModel.paidAmount.set(paid);
        viewModel.payableAmount.set(paid - returns);
        viewModel.errorMessage.set(message);
        resultDialog.setViewModel(viewModel);
        resultDialog.show();
    }

    private void showPrinterWarning(String message) {
        // Only the right button has a listener here: it turns off oddment printing for this view
        // model and closes the dialog.
        BusinessDialog.create(1).setTitle(AppUtils.getString2(R.string.business_hardware_printer_warning, message))
                .setLeftText(AppUtils.getString2(R.string.business_hardware_printer_warning_confirm))
                .setRightText(AppUtils.getString2(R.string.business_hardware_printer_warning_cancel))
                .setRightListener(this::onPrinterWarningCancel)
                .build(getActivity());
    }

    public final void onPrinterWarningCancel(DialogInterface dialog, int which) {
        payViewModel.setOddmentPrintEnabled(false);
        dialog.dismiss();
    }

    private void showPayResultWithAmount(long paid, long returns) {
        showResult(true, paid, returns, null);
    }

    private void showPayResultMessage(String message) {
        showResult(false, 0, 0, message);
    }

    /**
     * 选中一个支付项的时候
     *
     * @param item
     */
    private boolean selectPayItem(PayItemViewModel item) {
        // Returns false for a missing item, so the bus handlers do not press enter when no pay
        // type matches the code.
        if (item == null) {
            return false;
        }
        payViewModel.selectPayType((PayTypeViewModel) item);
        payViewModel.onAmountChanged();
        // Type 1 skips the customer-display refresh here; the cash keypad path updates that
        // display on its own through displayOddPrice.
        if (item.getType() != 1) {
            refreshDisplayTotal();
        }
        return true;
    }

    public final void onReduceChanged(Boolean aBoolean) {
        if (aBoolean) {
            // The popup is made once, anchored to tv_reduce, or to null if the view is gone at
            // that moment, and reused later. Each show passes the current payable amount and
            // change in cents.
            if (reducePw == null) {
                reducePw = new ReducePw(getActivity(), getView() == null ? null : getView().findViewById(R.id.tv_reduce), this);
            }
            reducePw.showForAmount(payViewModel.getPayableAmount(), payViewModel.payState.getChangeCents());
        }
    }

    /**
     * 注册支付状态的数据变化通知观察者
     */
    public void registerCallbacks() {
        payItemsCallback = ViewBindingAdapters.createListChangedCallback(payTypeAdapter);
        payViewModel.payItems.addOnListChangedCallback(payItemsCallback);
        payViewModel.cartSummary.addOnPropertyChangedCallback(cartSummaryCallback);
        payViewModel.oddmentType.addOnPropertyChangedCallback(chainCallback);
        payViewModel.payableAmount.addOnPropertyChangedCallback(refreshDisplayCallback);
        payViewModel.failCount.addOnPropertyChangedCallback(cashChangeCallback);
        payViewModel.guestFailCount.addOnPropertyChangedCallback(payDialogCallback);
        payViewModel.payErrorCount.addOnPropertyChangedCallback(payStateCallback);
        payViewModel.memberRefreshCount.addOnPropertyChangedCallback(scrollCallback);
        // This callback belongs to the view model itself, so pay-state changes reach it while this
        // fragment has a view.
        payViewModel.payState.addOnPropertyChangedCallback(payViewModel.oddmentChangeCallback);
        payViewModel.notLoginCount.addOnPropertyChangedCallback(memberLoginCallback);
        payViewModel.guideHelper.setStateListener(guideStateListener);
        payViewModel.retryCount.addOnPropertyChangedCallback(printerWarningCallback);
    }

    /**
     * Any new cart summary, such as the "choose goods" hint set by the pay and discount handlers,
     * appears as a toast.
     */
    public Observable.OnPropertyChangedCallback cartSummaryCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            UiUtils.showToast(payViewModel.cartSummary.get());
        }
    };

    public Observable.OnPropertyChangedCallback chainCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A change to oddmentType makes the pay chain settle the pay state again with the
            // current view model.
            PayChainManager.getInstance().settle(payViewModel.payState, payViewModel);
        }
    };

    public Observable.OnPropertyChangedCallback refreshDisplayCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            refreshDisplayTotal();
        }
    };

    public Observable.OnPropertyChangedCallback cashChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A failCount change opens the cash keypad. It starts from the amount of the existing
            // type 1 pay detail, or from the whole total when there is none: 8650 cents opens at
            // 86.5.
            PayItemViewModel paidRecord = payViewModel.payState.findDetailByType(1);
            if (paidRecord == null) {
                showKeyboard(MoneyUtils.centsToYuan(payViewModel.payState.getTotalAmount()),
                        R.string.business_cash_pay);
            } else {
                showKeyboard(MoneyUtils.centsToYuan(
                        paidRecord.getAmount()), R.string.business_cash_pay);
            }
        }
    };

    public Observable.OnPropertyChangedCallback payDialogCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            PayFragmentViewModel model = payViewModel.payState;
            // Each guestFailCount change makes a new dialog manager from the current pay state,
            // its details and its online detail. A ready payment goes back to the view model.
            OrderPayDialogManager payDialog = OrderPayDialogManager.newInstance(getActivity(), isRefundMode());
            payDialog.setup(model, model.payDetails, model.findOnlineDetail(),
                    new OrderPayDialogManager.PayDialogCallbackAdapter(model) {
                        @Override
                        public void onPaymentReady(PayFragmentViewModel payState) {
                            payViewModel.onPaymentReady(payState);
                        }

                        @Override
                        public void onClose() {
                            super.onClose();
                        }
                    });
        }
    };

    public Observable.OnPropertyChangedCallback printerWarningCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A retryCount change shows the printer warning, with refund or pay wording to match
            // the mode.
            if (isRefundMode()) {
                showPrinterWarning(AppUtils.getString2(R.string.business_hardware_printer_warning_refunds));
            } else {
                showPrinterWarning(AppUtils.getString2(R.string.business_hardware_printer_warning_pay));
            }
        }
    };

    public Observable.OnPropertyChangedCallback payStateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A locked pay state that is not waiting to print counts as a failure and shows the
            // state's remark. Every other case shows the success dialog.
            if (payViewModel.payState.locked && !payViewModel.payState.awaitingPrint) {
                showPayResultMessage(payViewModel.payState.remark);
                return;
            }

            // The pay chain keeps the sum paid in changeDue: the change is what it holds above the total.
            showPayResultWithAmount(payViewModel.payState.getChangeDue(), Math.max(0, payViewModel.payState.getChangeDue() - payViewModel.payState.getTotalAmount()));
            Fragment fragment = getParentFragment();
            // After a success a SettlementFragment parent gets setLinkState(true); other parents
            // are left alone.
            if (fragment instanceof SettlementFragment) {
                ((SettlementFragment) fragment).setLinkState(true);
            }
        }
    };

    public Observable.OnPropertyChangedCallback scrollCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (binding != null) {
                // A memberRefreshCount change scrolls to the bottom. The scroll is posted, so it
                // runs after the current UI-thread work and not inside the change notification.
                binding.scrollContainer.post(() -> binding.scrollContainer.fullScroll(View.FOCUS_DOWN));
            }
        }

    };

    public Observable.OnPropertyChangedCallback memberLoginCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A notLoginCount change shows the member SDK's login dialog as a child fragment, but
            // only when the member service loads.
            IMemberSDKService service = MemberServiceLoader.loadService();
            if (service != null) {
                service.getMemberLoginDialog().show(getChildFragmentManager(), "member");
            }
        }
    };


    private void dismissDiscountPw() {
        if (discountPw != null) {
            discountPw.dismiss();
        }
    }

    /**
     * The popup is built on the first call with that call's anchor and size, and its dismiss
     * listener clears processing. An empty or missing cart returns before the popup shows, leaving
     * processing untouched.
     */
    private void showDiscountPw(Activity activity, View anchor, int width, int height) {
        if (!isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (discountPw == null) {
            discountPw = new OrderDiscountPw(activity, anchor, width, height);
            discountPw.setOnDismissListener(this::resetDiscountFlag);
        }

        if (payViewModel.payState.cart == null || payViewModel.payState.cart.isEmpty()) {
            return;
        }

        // The breakdown is built from the cart and the pay state's discount percent, amount
        // received, oddment and rounded amount, so it matches the current figures.
        List<OrderDiscountItem> discountItems = payViewModel.payState.cart
                .getOrderDiscountItems(payViewModel.payState.discountPercent.get(), payViewModel.payState.totalReceived.get(),
                        payViewModel.payState.getOddment(), payViewModel.payState.getRoundedAmount());
        discountPw.setDiscountItems(discountItems);
        discountPw.showAsDropDown((View) anchor.getParent(),
                (int) AppUtils.getResources().getDimension(R.dimen.dp_1), (int) AppUtils.getResources().getDimension(R.dimen.dp_2));
        // Set only after the popup is shown; showDiscountDetail reads it to decide whether the
        // next tap should close the popup.
        payViewModel.processing.set(true);
    }

    public final void resetDiscountFlag() {
        payViewModel.processing.set(false);
    }


    public PayGuideManager.StateListener guideStateListener = new PayGuideManager.StateListener() {
        @Override
        public void onStateChanged(boolean isOpen) {
            if (binding == null) {
                return;
            }
            // In pay mode an open guide swaps the actions for the online-pay hint. INVISIBLE keeps
            // the action area's space, and onEnterPressed then clicks the hint because it is
            // visible.
            if (isOpen && !isRefundMode()) {
                //引导开启且不是退款模式
                binding.actionLayout.setVisibility(View.INVISIBLE);
                binding.hintText.setVisibility(View.VISIBLE);
            } else {
                binding.actionLayout.setVisibility(View.VISIBLE);
                binding.hintText.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * One shared instance, so displayUnitOrTotal can cancel a pending restore before posting a new
     * one.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshDisplayTotal();
        }
    };

    private void showCustomDiscount(Context context) {
        if (!isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        // The keypad is made on first use and then reused. Its confirm passes the percentage
        // truncated to an int, so 85.5 starts payment mode 1 with 85.
        if (discountDialog == null) {
            discountDialog = new NumberKeyboardDialog(context, new NumberKeyboardDialog.KeyboardCallback() {
                @Override
                public void valueChange(double value) {
                }

                @Override
                public void confirm(double value) {
                    payViewModel.startPayment(1, (int) value);
                    payViewModel.payState.loading.set(false);
                    refreshDisplayTotal();
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void keyboardValueLowerMinimum(String value) {

                }

                @Override
                public void keyboardValueOverLimit() {
                }
            });
            discountDialog.setMessage(AppUtils.getString2(R.string.business_custom_discount_title));
            discountDialog.setNegative(true);
            discountDialog.setCancelable(true);
            discountDialog.setMinimum(1.0);
            discountDialog.setMaximum(99.0);
            discountDialog.setCanceledOnTouchOutside(false);
        }

        String desc = AppUtils.getString2(R.string.business_custom_discount_price);
        String symbol = AppUtils.getString2(R.string.business_price_tag);
        // The header shows the cart total in yuan, and each show sets the range back to 1-99 with
        // a "%" label and a start value of 0.
        double original = MoneyUtils.centsToYuan(payViewModel.payState.cart.getTotalPrice());
        discountDialog.setStyledMessage(desc + symbol + original);
        discountDialog.setPendingOpen();
        discountDialog.setAmount(0.0);
        discountDialog.setMinimum(1.0);
        discountDialog.setMaximum(99.0);
        discountDialog.setLabels(null, "%");
        discountDialog.show();
        discountDialog.reset();
    }


    /**
     * 自定义减免
     *
     * @param context
     */
    private void showCustomReduce(Context context) {
        if (!isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // Builds a new dialog when none exists or when the member path in onSelect built the
        // current one, so confirm here always starts payment mode 2.
        if (reduceDialog == null || reduceDialogForMember) {
            reduceDialogForMember = false;
            reduceDialog = new NumberKeyboardDialog(getContext(), new NumberKeyboardDialog.KeyboardCallback() {
                @Override
                public void confirm(double value) {
                    payViewModel.startPayment(2,
                            (int) BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100)).longValue());
                    refreshDisplayTotal();
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void valueChange(double value) {
                }

                @Override
                public void keyboardValueLowerMinimum(String value) {

                }

                @Override
                public void keyboardValueOverLimit() {
                }
            });
            reduceDialog.setMessage(AppUtils.getString2(R.string.business_custom_reduce_title));
            reduceDialog.setNegative(true);
            reduceDialog.setCancelable(false);
            reduceDialog.setMinimum(0.0);
            reduceDialog.setCanceledOnTouchOutside(false);
        }

        String desc = AppUtils.getString2(R.string.business_custom_discount_price);
        String symbol = AppUtils.getString2(R.string.business_price_tag);
        double original = MoneyUtils.centsToYuan(payViewModel.payState.cart.getTotalPrice());
        reduceDialog.setStyledMessage(desc + symbol + original);
        // The reduce is capped at the cart total in yuan, so 12345 cents allows at most 123.45.
        // The start value goes back to 0 on every show.
        reduceDialog.setMaximum(payViewModel.payState.cart.getTotalPrice() / 100.0);
        reduceDialog.setAmount(0.0);
        reduceDialog.show();
    }


    /**
     * 自定义折扣
     */
    public final void onCustomDiscountChanged(Boolean aBoolean) {
        // Called with the permission result; when permission is denied nothing opens.
        if (aBoolean) {
            showCustomDiscount(getActivity());
        }
    }

    /**
     * 自定义减免
     */
    public final void onCustomReduceChanged(Boolean aBoolean) {
        // Called with the permission result; the reduce keypad opens only when permission is
        // granted.
        if (aBoolean) {
            showCustomReduce(getActivity());
        }
    }

    public void setVisible(boolean visible) {
        // The flag is stored even when there is no view, so onCreateView applies it later.
        visibleFlag = visible;
        if (binding != null) {
            binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Expanded, the panel fills its container; collapsed (while the goods card shares the right
     * side), it keeps only its own height. Like setVisible, it may come before the view exists.
     */
    public void setExpanded(boolean expanded) {
        expandedFlag = expanded;
        if (binding != null) {
            applyExpanded(binding.getRoot());
        }
    }

    private void applyExpanded(View view) {
        // Nothing changes when the view has no layout params yet, for example when it was inflated
        // without a container.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = expandedFlag ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
    }

    /**
     * 外部调用设置订单
     *
     * @param cart
     */
    public void setCart(Cart cart) {
        // Runs in order: log the cart, hand it to the view model, and close the cash keypad, whose
        // amounts were based on the old cart.
        LogUtils.logWarn(this.getClass().getName() + ":cartChange()", buildCartDebugInfo(cart));
        payViewModel.setCart(cart);
        keyboardDialog.dismiss();
        // A non-null cart shows its change price on the customer display for one second through
        // displayUnitOrTotal.
        if (cart != null) {
            displayUnitOrTotal(cart.getChangePrice());
        }
    }

    /**
     * 回车键：优先点击开通在线支付提示，否则点击支付区域
     */
    public void onEnterPressed(Object event) {
        // Enter clicks the hint while the guide shows it; otherwise it clicks the action layout.
        if (binding.hintText.getVisibility() == View.VISIBLE) {
            binding.hintText.performClick();
            return;
        }
        binding.actionLayout.performClick();
    }

    private String buildCartDebugInfo(Cart cart) {
        // Gives a one-line log record: a synced-clock timestamp, the total price and the original
        // goods as JSON.
        if (cart == null) {
            return "null";
        }
        return "TimeStamp:" + com.meituan.android.time.SyncedClock.currentTimeMillis() + "  TotalPrice:" + cart.getTotalPrice()
                + "  AccountGoods:" + JsonUtils.toJson(cart.getOriginalAccountGoods());
    }

    public void unregisterEventBus() {
        // Drops every bus subscription registered for this fragment in one call.
        EventBus.unregisterAll(this);
    }

    public void registerEventBus() {
        // Enter and the code 19 and 18 pay events are handled on whatever thread the bus delivers
        // on. The order-paid and tip-hide events move to the main thread first. Errors from every
        // subscription are dropped.
        EventBus.register(this, "event_key_enter_up_in_main")
                .subscribe(EventBus.subscribe(this::onEnterUpEvent, throwable -> {
                }));
        EventBus.register(this, "event_key_order_payed").observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(this::onOrderPayedEvent, throwable -> {
                }));
        EventBus.register(this, "event_key_pay_type_tips_hide").observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(this::onPayTypeTipsHideEvent, throwable -> {
                }));
        EventBus.register(this, "event_key_ali_pay")
                .subscribe(EventBus.subscribe(this::onAliPayEvent, throwable -> {
                }));
        EventBus.register(this, "event_key_weixin_pay")
                .subscribe(EventBus.subscribe(this::onWeixinPayEvent, throwable -> {
                }));
    }

    public final void onEnterUpEvent(Object event) {
        // Enter counts only while the pay panel is the page on screen, so presses on other pages
        // do not trigger a pay action.
        if (isPayPageVisible()) {
            onEnterPressed(event);
        }
    }

    public final void onOrderPayedEvent(Object event) {
        // A finished order closes any default-pay-type hint that is still showing.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    public final void onPayTypeTipsHideEvent(Object event) {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    public final void onAliPayEvent(Object event) {
        // Selects the code 19 pay type and, if it is found, acts as if enter were pressed, but
        // only while the parent, or this fragment when there is no parent, is visible.
        if (isParentVisible() && selectPayItem(payViewModel.findPayTypeByCode(19))) {
            onEnterPressed(null);
        }
    }

    public final void onWeixinPayEvent(Object event) {
        // The same as onAliPayEvent, for the code 18 pay type.
        if (isParentVisible() && selectPayItem(payViewModel.findPayTypeByCode(18))) {
            onEnterPressed(null);
        }
    }

    private boolean isPayPageVisible() {
        Fragment parentFragment = getParentFragment();
        // Under a BaseDealFragment the parent must be visible and its current child must be some
        // pay or refund fragment. Any other parent falls back to this fragment's own visibility.
        if (parentFragment instanceof BaseDealFragment) {
            Fragment fragment = ((BaseDealFragment) parentFragment).getCurrentFragment();
            return parentFragment.isVisible() && fragment instanceof BasePayAndRefundFragment;
        }
        return isVisible();
    }

    private boolean isParentVisible() {
        return getParentFragment() == null ? isVisible() : getParentFragment().isVisible();
    }

    public T getViewModel() {
        return payViewModel;
    }

    private void displayUnitOrTotal(long price) {
        View view = getView();
        // A price of zero or more shows as the unit price, and the total comes back 1000 ms later.
        // Cancelling the pending restore first means quick changes each get a full second. A
        // negative price or a missing view shows the total at once.
        if (price >= 0 && view != null) {
            CustomerDisplayManager.getInstance().showUnitPrice(price);
            PeripheralLogger.logCustomerDisplay("displayUintOrTotalToCustomer:price=" + price);
            // 一秒后恢复显示应收总额
            view.removeCallbacks(refreshRunnable);
            view.postDelayed(refreshRunnable, 1000L);
        } else {
            refreshDisplayTotal();
        }
    }

    private void displayOddPrice(long change) {
        // Only a single cash payment sends change to the customer display. Positive change is
        // shown; zero or negative puts the total back.
        if (payViewModel != null && payViewModel.isSingleCashPay()) {
            if (change > 0) {
                displayOddPriceToCustomer(change);
            } else {
                refreshDisplayTotal();
            }
        }
    }

    private void displayOddPriceToCustomer(long change) {
        Fragment parentFragment = getParentFragment();
        // The customer display keys data by the parent's tag, so without a parent nothing is sent.
        if (parentFragment != null) {
            CustomerDisplayManager.getInstance().setOddChange(change, parentFragment.getTag());
            PeripheralLogger.logCustomerDisplay("displayOddPriceToCustomer:price=" + change);
        }
    }

    /**
     * 在客显上显示应收总额
     */
    private void refreshDisplayTotal() {
        Fragment parentFragment = getParentFragment();
        // Skipped while there is no parent or the parent is hidden, so a hidden screen does not
        // overwrite what the display shows.
        if (parentFragment != null && !parentFragment.isHidden()) {
            CustomerDisplayManager.getInstance().setTotalPrice(payViewModel.payState.getTotalAmount(), parentFragment.getTag());
            PeripheralLogger.logCustomerDisplay("displayTotalPriceToCustomer:price=" + payViewModel.payState.getTotalAmount());
        }
    }

    public void postPayCallback(final PayViewModel.PayCallback payCallback) {
        // Posts the callback to the UI thread so callers on other threads can set it.
        AppUtils.postToUiThread(() -> setPayCallback(payCallback));
    }

    public final void setPayCallback(PayViewModel.PayCallback payCallback) {
        // Can run before onCreate. The view model is made here on demand, and onCreate then keeps
        // this instance and its listener.
        if (payViewModel == null) {
            payViewModel = createViewModel();
        }
        payViewModel.listener = payCallback;
    }
}
