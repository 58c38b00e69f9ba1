/*
 * Drives the reduce area of a combo pay screen. A toggle shows or hides a popup that lists the
 * order's discount items. A second control checks a permission and then opens a popup for choosing
 * a reduce amount. It shares ComboPayViewModel with its parent fragment and keeps its own
 * ComboPayReduceViewModel for the toggle state and the reduce label text. A chosen value goes
 * through applyDiscount into the current PayViewModel, which updates the customer display total
 * and the label and hands the pay state to PayChainManager. The parent's pay chain is watched for
 * customReduce changes, and that listener is detached when the view is destroyed.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.serialport.customerdisplay.CustomerDisplayManager;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.databinding.ComboPayBindingBase;
import com.sankuai.erp.retail.business.pay.PayChainManager;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.ui.pw.OrderDiscountPw;
import com.sankuai.erp.retail.business.ui.pw.ReducePw;
import com.sankuai.erp.retail.business.utils.ViewModelListUtil;
import com.sankuai.erp.retail.business.viewmodel.ComboPayReduceViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;

import java.util.List;

public class ComboPayReduceComponent extends BaseFragment implements ReducePw.ReduceListener {

    private static final String TAG = ComboPayReduceComponent.class.getSimpleName();
    /**
     * Created on first use and reused afterwards; dismissing it resets the toggle through
     * clearToggleState.
     */
    private OrderDiscountPw discountPopup;
    /**
     * Created on the first granted reduce request and reused; its selection comes back through
     * onSelect.
     */
    private ReducePw comboPopup;
    private ComboPayBindingBase binding;

    private ComboPayReduceViewModel discountViewModel;
    private ComboPayViewModel comboPayViewModel;
    /**
     * Set together with payChainCallback in bindPayChain and cleared together in unbindPayChain,
     * so at most one chain holds this fragment's callback at a time.
     */
    private PayFragmentViewModel boundPayChain;
    private Observable.OnPropertyChangedCallback payChainCallback;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is not attached here because the framework adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_combo_pay_component_reduce, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View root) {
        // This view model is scoped to this fragment, while ComboPayViewModel is taken from the
        // parent so both fragments share one instance; without a parent that lookup is impossible,
        // hence the exception.
        discountViewModel = ViewModelProviders.of(this)
                .get(ComboPayReduceViewModel.class);
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            throw new RuntimeException("parentFragment is null");
        }
        comboPayViewModel = ViewModelProviders.of(fragment)
                .get(ComboPayViewModel.class);

        // Each true or false posted to reduceEnabled becomes a show or a dismiss of the discount
        // popup.
        discountViewModel.reduceEnabled.observe(this, this::onReduceEnabledChanged);
        binding.setPayReduceViewModel(discountViewModel);
        binding.setPayViewModel(comboPayViewModel);
        binding.setLifecycleOwner(this);

        binding.firstContainer.setOnClickListener(this::onToggleClick);

        binding.secondContainer.setOnClickListener(this::onDiscountClick);
        // Every edit of this text, including ones made by data binding, runs syncPayAmount.
        binding.firstText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                syncPayAmount();
            }
        });
    }

    public final void onReduceEnabledChanged(Boolean enabled) {
        // A null value means the toggle has never been set, so nothing is shown or dismissed.
        if (enabled == null) {
            return;
        }
        if (enabled) {
            showDiscountDetail();
        } else {
            dismissDiscountPopup();
        }
    }

    /**
     * Brings the pay amount in line with the pay chain's total amount when they differ.
     */
    private void syncPayAmount() {
        PayFragmentViewModel fragmentViewModel = comboPayViewModel.payChain.getValue();
        if (fragmentViewModel == null) {
            return;
        }
        long total = fragmentViewModel.getTotalAmount();
        Long amount = comboPayViewModel.amount.getValue();
        // The value is written only when it differs, which avoids redundant LiveData updates; for
        // example, an amount of 1000 with a total of 950 sets 950, while 950 and 950 leaves it
        // alone.
        if (amount == null || amount.compareTo(total) != 0) {
            comboPayViewModel.amount.setValue(total);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every new pay chain value replaces the property callback with one on that chain, and
        // applies its change cents straight away.
        comboPayViewModel.payChain.observe(this, this::bindPayChain);
    }

    @Override
    public void onDestroyView() {
        unbindPayChain();
        super.onDestroyView();
    }

    private void unbindPayChain() {
        if (boundPayChain != null && payChainCallback != null) {
            boundPayChain.removeOnPropertyChangedCallback(payChainCallback);
        }
        boundPayChain = null;
        payChainCallback = null;
    }

    public void bindPayChain(PayFragmentViewModel payChain) {
        // Unbinding first means a newly observed chain never leaves a callback behind on the
        // previous one.
        unbindPayChain();
        if (payChain != null) {
            // This applies the chain's change cents through applyDiscount, which acts on the
            // current payMethod value rather than on this chain object.
            applyDiscount(payChain.getChangeCents());
            payChainCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Only customReduce changes matter here; every other property id is ignored.
                    if (propertyId == BR2.customReduce) {
                        int reduced = payChain.getCustomReduce();
                        updateReduceText(reduced);
                        // When nothing is pending there is nothing to flush; otherwise the flush
                        // is posted to the root view so it runs after the current callback
                        // returns.
                        if (ComboPayReduceComponent.this.binding == null
                                || !ComboPayReduceComponent.this.binding.hasPendingBindings()) {
                            return;
                        }
                        ComboPayReduceComponent.this.binding.getRoot().post(this::executePendingBindingsIfNeeded);
                    }
                }

                public final void executePendingBindingsIfNeeded() {
                    // This is checked again because the bindings may already have been executed
                    // before the posted task runs.
                    if (binding.hasPendingBindings()) {
                        binding.executePendingBindings();
                    }
                }
            };
            payChain.addOnPropertyChangedCallback(payChainCallback);
            boundPayChain = payChain;
        }
    }

    private void requestExemptPermission() {
        PayViewModel model = comboPayViewModel.payMethod.getValue();
        if (model == null) {
            return;
        }

        // The popup is offered only while confirm is disabled and the activity is still alive.
        if (model.getConfirmEnabled() || getActivity() == null
                || getActivity().isDestroyed()
                || getActivity().isFinishing()) {
            return;
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this)
                , "b_eadrkq5g", null, "c_lxqxyv2o");
        // The grant result is passed on as showComboPopup's currentState, so a denial shows
        // nothing.
        new PermissionRequest(getActivity())
                .requestPermission("POS_INDEX_EXEMPT_REDUCE")
                .subscribe(
                        granted -> showComboPopup(model, granted),
                        throwable -> {
                        }
                );
    }

    public void onToggleClick(View view) {
        // Taps count only while the toggle image is visible.
        if (this.binding.imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        Boolean reduceEnabled = discountViewModel.reduceEnabled.getValue();
        // toggle
        if (reduceEnabled != null) {
            // A null state counts as off, so the first tap turns it on; postValue delivers the
            // change to the observer later on the main thread.
            discountViewModel.reduceEnabled.postValue(!reduceEnabled);
        } else {
            discountViewModel.reduceEnabled.postValue(true);
        }
    }

    public void onDiscountClick(View view) {
        requestExemptPermission();
    }

    public void showComboPopup(PayViewModel model, Boolean currentState) {
        // Only a granted permission opens the popup.
        if (currentState) {
            if (comboPopup == null) {
                comboPopup = new ReducePw(this.getActivity(), binding.firstContainer, this);
            }
            Long amount = model.getPayableAmount();
            Integer reduceCents = model.payState.getChangeCents();
            // The popup receives the payable amount and the current change cents as its starting
            // point.
            comboPopup.showForAmount(amount, reduceCents);
        }
    }

    private void showDiscountDetail() {
        PayViewModel viewModel = comboPayViewModel.payMethod.getValue();
        if (binding == null || viewModel == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View targetViewToAnchor = binding.firstContainer;
        // The popup is sized to the anchor's parent so that it spans the full row.
        int width = ((ViewGroup) targetViewToAnchor.getParent()).getWidth();
        if (getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            //如果此时activity已经被销毁，则不弹出
            LogUtils.logVerbose(TAG, "show discount detail dialog get activity is null!");
            return;
        }
        if (discountPopup == null) {
            discountPopup = new OrderDiscountPw(activity, targetViewToAnchor, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            discountPopup.setOnDismissListener(this::clearToggleState);
        }
        // The items are computed from the cart using the pay state's discount percent, total
        // received, oddment and rounded amount.
        List<OrderDiscountItem> discountItemList = viewModel.payState.cart.getOrderDiscountItems(
                viewModel.payState.discountPercent.get(),
                viewModel.payState.totalReceived.get(),
                viewModel.payState.getOddment(),
                viewModel.payState.getRoundedAmount());
        // With an empty list no popup appears, even though the toggle stays on.
        if (CollectionUtils.isNoneEmpty(discountItemList)) {
            discountPopup.setDiscountItems(discountItemList);
            // The popup drops below the anchor's parent, offset by the dp_1 and dp_2 dimensions.
            discountPopup.showAsDropDown((View) targetViewToAnchor.getParent(), (int) AppUtils.getResources2().getDimension(R.dimen.dp_1), (int) AppUtils.getResources2().getDimension(R.dimen.dp_2));
        }
    }

    public void clearToggleState() {
        discountViewModel.reduceEnabled.postValue(false);
    }

    private void dismissDiscountPopup() {
        if (discountPopup != null) {
            discountPopup.dismiss();
        }
    }

    @Override
    public void onSelect(int value) {
        applyDiscount(value);
    }

    private void applyDiscount(int value) {
        PayViewModel viewModel = comboPayViewModel.payMethod.getValue();
        if (viewModel != null) {
            // The picked value is passed as the first argument, with 0 as the second.
            viewModel.startMemberPayment(value, 0);
            notifyCustomerDisplay(viewModel.payState.getTotalAmount());
            updateReduceText(viewModel.payState.getCustomReduce());
            // Payment is re-run only when a ComboPayFragment ancestor also implements
            // PaymentCallback; the pay state is flagged as cancelled before it is handed to
            // executePayment.
            Fragment current = ViewModelListUtil.findAncestorFragment(this, ComboPayFragment.class);
            if (viewModel.payState != null && current instanceof PayChainManager.PaymentCallback) {
                viewModel.payState.isCancelled = true;
                PayChainManager.getInstance().executePayment(viewModel.payState, false, (PayChainManager.PaymentCallback) current);
            }
        }
    }

    private void notifyCustomerDisplay(long total) {
        // The total is pushed only while a SettlementFragment ancestor exists and is not hidden,
        // and that fragment's tag is passed along with it.
        Fragment fragment = ViewModelListUtil.findAncestorFragment(this, SettlementFragment.class);
        if (fragment == null || fragment.isHidden()) {
            return;
        }
        CustomerDisplayManager.getInstance().setTotalPrice(total, fragment.getTag());
    }

    private void updateReduceText(int changeCents) {
        // A non-zero amount builds the label from the manual-reduce string, a space, the price tag
        // string, a space and the formatted cents; zero posts an empty string, which clears the
        // label.
        if (changeCents != 0) {
            StringBuilder text = new StringBuilder();
            text.append(AppUtils.getString2(R.string.business_mannual_odd_reduce));
            text.append(" ");
            text.append(AppUtils.getString2(R.string.business_price_tag));
            text.append(" ");
            text.append(MoneyUtils.formatCents(changeCents, false));
            discountViewModel.reduceText.postValue(text.toString());
        } else {
            discountViewModel.reduceText.postValue("");
        }
    }


}
