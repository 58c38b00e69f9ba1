package com.sankuai.erp.retail.business.originalrefund;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.databinding.OriginalRefundPayBinding;
import com.sankuai.erp.retail.business.databinding.ProductBaseBinding;
import com.sankuai.erp.retail.business.originalrefund.manager.OriginalRefundManager;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.NumberKeyboardDialog;
import com.sankuai.erp.retail.business.ui.dialog.PayResultDialog;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayViewModel2;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OriginalRefundPayFragment extends BaseFragment implements NumberKeyboardDialog.KeyboardCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NumberKeyboardDialog keyboardDialog;
    public OriginalRefundPayViewModel viewModel;
    public OriginalRefundPayBinding binding;
    public Observable.OnPropertyChangedCallback propertyChangedCallback;

    public OriginalRefundPayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20d6b3043870cfdf22eff15a3b94f429", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20d6b3043870cfdf22eff15a3b94f429", new Class[0], void.class);

            return;
        }

        propertyChangedCallback = new Observable.OnPropertyChangedCallback() {

            public static ChangeQuickRedirect changeQuickRedirect3;

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (PatchProxy.isSupport(new Object[]{sender, new Integer(propertyId)}, this, changeQuickRedirect3, false, "1de294fb2bf4125e56bcdbccf7e6da9e", 4611686018427387904L, new Class[]{Observable.class, int.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{sender, new Integer(propertyId)}, this, changeQuickRedirect3, false, "1de294fb2bf4125e56bcdbccf7e6da9e", new Class[]{Observable.class, int.class}, void.class);

                    return;
                }

                showWarning(AppUtils.getString(R.string.business_hardware_printer_warning_refunds));
            }
        };
    }

    private void showWarning(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "060de1d2e1ebd67e47cf64bff01aef04", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "060de1d2e1ebd67e47cf64bff01aef04", new Class[]{String.class}, void.class);

            return;
        }

        BusinessDialog.create(1).setContent(AppUtils.getString(R.string.business_hardware_printer_warning, message))
                .setLeftText(AppUtils.getString(R.string.business_hardware_printer_warning_confirm))
                .setRightText(AppUtils.getString(R.string.business_hardware_printer_warning_cancel))
                .setLeftListener(new OriginalRefundDialogClickListener(this)).build(getActivity());
    }

    public final void onPrinterWarningClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "58f1ad766f95296fae574061d252a0bb", 4611686018427387904L, new Class[]{DialogInterface.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "58f1ad766f95296fae574061d252a0bb", new Class[]{DialogInterface.class, int.class}, void.class);

            return;
        }

        viewModel.roundingEnabled.set(false);
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fa8c8553c411e56024ab1c6e1fa68502", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "fa8c8553c411e56024ab1c6e1fa68502", new Class[]{Bundle.class}, void.class);

            return;
        }

        super.onCreate(savedInstanceState);

        keyboardDialog = new NumberKeyboardDialog(getContext(), this);
        keyboardDialog.setQuickPayEnabled(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "231766b8a2610f6a8b0085bc95489acb", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "231766b8a2610f6a8b0085bc95489acb", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        binding = DataBindingUtil.bind(inflater.inflate(R.layout.business_fragment_original_refund_pay, null));

        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "05d39b5a4019dafcb9a71b9907d147a5", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "05d39b5a4019dafcb9a71b9907d147a5", new Class[]{View.class}, void.class);

            return;
        }

        Fragment parentFragment = getParentFragment();

        if (parentFragment == null) {
            throw new RuntimeException("parentFragment is null");
        }

        viewModel = ViewModelProviders.of(parentFragment).get(OriginalRefundPayViewModel.class);

        registerEvents();

        binding.payTypeRecyclerView.setAdapter(new PayTypeAdapter());
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        binding.inputEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect2;

            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect2, false, "e8524f5f2164702e2dc2107607d8bd69", 4611686018427387904L, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect2, false, "e8524f5f2164702e2dc2107607d8bd69", new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class);
                    return;
                }

                previousText = s != null ? s.toString() : "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect2, false, "35b8c26126523e9298ab1336c460c02a", 4611686018427387904L, new Class[]{Editable.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect2, false, "35b8c26126523e9298ab1336c460c02a", new Class[]{Editable.class}, void.class);

                    return;
                }

                String text = s.toString();

                if (TextUtils.isEmpty(text)) {
                    viewModel.cart.orderNo = text;
                    return;
                }

                // Reject characters outside the BMP and input longer than 50 characters
                if (hasUnsupportedChars(text) || text.length() > 50) {
                    binding.inputEditText.setText(previousText);
                    binding.inputEditText.setSelection(binding.inputEditText.getText().length());
                }

                viewModel.cart.orderNo = binding.inputEditText.getText().toString();
            }
        });

        viewModel.itemCount.observe(this, new RefundIdObserver(this));
        viewModel.selectedCount.observe(this, new RefundAmountObserver(this));
        viewModel.clickCount.addOnPropertyChangedCallback(propertyChangedCallback);
    }


    public static boolean hasUnsupportedChars(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "d5d51345ca9d83611ab10c3f6ec23768", 4611686018427387904L, new Class[]{String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "d5d51345ca9d83611ab10c3f6ec23768", new Class[]{String.class}, boolean.class);
        }

        Matcher matcher = Pattern.compile("[^\\u0000-\\uFFFF]").matcher(text);

        return matcher.find();
    }

    public void initFromOrder(RealOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "32812ee5f77280fb226dada6b2ab71fb", 4611686018427387904L, new Class[]{RealOrder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "32812ee5f77280fb226dada6b2ab71fb", new Class[]{RealOrder.class}, void.class);

            return;
        }

        List<OrderPayment> payments = order.orderPayments;

        if (!ListUtils.isEmpty(payments) && payments.size() <= 1 && payments.get(0).getPayType() == 20) {
            viewModel.selectedPayType = payments.get(0).getPayType();
            viewModel.vipCardEnabled = true;
        } else {
            viewModel.vipCardEnabled = false;

            if (!ListUtils.isEmpty(payments) && payments.size() == 1) {
                viewModel.selectedPayType = payments.get(0).getPayType();
            }
        }

        viewModel.refresh();
        if (order.orderBase != null && !TextUtils.isEmpty(order.orderBase.getLocalId())
                && order.orderVip != null && !TextUtils.isEmpty(order.orderVip.getMobile())) {
            viewModel.loadBillInfo(order.orderVip.getVipId(), order.orderBase.getLocalId());
        } else {
            viewModel.grantPointEmpty.setValue(true);
        }
    }

    public void registerEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de0117c476a4c25d82d4c5d3297a37a4", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de0117c476a4c25d82d4c5d3297a37a4", new Class[0], void.class);

            return;
        }

        EventBus.register(this, "event_original_refund_cart_change", OriginalRefundData.class)
                .subscribe(EventBus.subscribe(new OriginalRefundDataAction(this), ErrorLogAction.INSTANCE));
    }

    private void applyCart(OriginalRefundData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "6ac1129ff7be6f7787a56a9d0ca7480e", 4611686018427387904L, new Class[]{OriginalRefundData.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "6ac1129ff7be6f7787a56a9d0ca7480e", new Class[]{OriginalRefundData.class}, void.class);

            return;
        }

        keyboardDialog.dismiss();

        viewModel.cart.data = data;

        if (ListUtils.isEmpty(data.goodsItems)) {
            viewModel.refundAmount.postValue(0L);
            viewModel.confirmEnabled.postValue(true);
            return;
        }

        boolean emptyRefundGoodsItems = true;

        for (OrderGoodsItem orderGoodsItem : data.goodsItems) {
            if (orderGoodsItem.getCount() > 0) {
                emptyRefundGoodsItems = false;
                break;
            }
        }

        if (emptyRefundGoodsItems) {
            viewModel.refundAmount.postValue(0L);
            viewModel.confirmEnabled.postValue(true);
            return;
        }

        viewModel.promotionInfo = OrderUtils.getPromotionInfo(data.order);

        if (viewModel.promotionInfo.orderPoints == 0) {
            viewModel.showPointInfo.setValue(true);
        } else {
            viewModel.showPointInfo.setValue(false);
        }

        if (data.allowRefund) {
            long amount = 0;

            for (int i = 0; i < data.goodsItems.size(); ++i) {
                OrderGoodsItem orderGoodsItem = data.goodsItems.get(i);
                amount += orderGoodsItem.getTotalPrice();
            }

            viewModel.confirmEnabled.postValue(false);
            viewModel.refundAmount.postValue(amount);
        } else {
            viewModel.confirmEnabled.postValue(false);
            viewModel.refundAmount.postValue(data.order.getReceivable());
        }
    }

    @Override
    public void valueChange(double value) {
        if (PatchProxy.isSupport(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "3d7b5777ea79b91525afa1f93ec12697", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(value)}, this, changeQuickRedirect, false, "3d7b5777ea79b91525afa1f93ec12697", new Class[]{double.class}, void.class);

            return;
        }

        updateKeyboardMessage(value);
    }

    @Override
    public void keyboardValueLowerMinimum(String minimum) {
        if (PatchProxy.isSupport(new Object[]{minimum}, this, changeQuickRedirect, false, "0f86b37ece481bded5178d36b1ee2d63", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{minimum}, this, changeQuickRedirect, false, "0f86b37ece481bded5178d36b1ee2d63", new Class[]{String.class}, void.class);

            return;
        }

        UiUtils.showToast(AppUtils.getString(R.string.business_there_is_still_some_short, minimum));
    }

    @Override
    public void keyboardValueOverLimit() {
    }

    @Override
    public void confirm(double amount) {
        if (PatchProxy.isSupport(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, "338764874789b2f6e10fc1985886c88b", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, "338764874789b2f6e10fc1985886c88b", new Class[]{double.class}, void.class);

            return;
        }

        PayItemViewModel payItemViewModel = viewModel.findPayItem(1);

        if (payItemViewModel == null) {
            return;
        }

        if (!OriginalRefundManager.getInstance().isRecentlySubmitted()) {
            payItemViewModel.setPaidAmount(MoneyUtils.roundToCents(amount));
            OriginalRefundManager.getInstance().refundOriginalOrder(viewModel.cart, viewModel.refundCallback, viewModel.roundingEnabled.get());
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee580ecea62bc0d52914b777c6b23753", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee580ecea62bc0d52914b777c6b23753", new Class[0], void.class);

            return;
        }

        OriginalRefundManager.getInstance().reset();
    }

    public void showKeyboard(double quickAmount, int titleRes) {
        if (PatchProxy.isSupport(new Object[]{new Double(quickAmount), new Integer(titleRes)}, this, changeQuickRedirect, false, "c989b43de6146335e8c0a6690b0471f8", 4611686018427387904L, new Class[]{double.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(quickAmount), new Integer(titleRes)}, this, changeQuickRedirect, false, "c989b43de6146335e8c0a6690b0471f8", new Class[]{double.class, int.class}, void.class);

            return;
        }

        if (!isAdded() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        keyboardDialog.setTitle(titleRes);
        keyboardDialog.setQuickAmount(quickAmount);
        keyboardDialog.setMinimum(quickAmount);
        keyboardDialog.setAmount(quickAmount);

        updateKeyboardMessage(quickAmount);

        keyboardDialog.show();
    }

    private void updateKeyboardMessage(double actualAmount) {
        if (PatchProxy.isSupport(new Object[]{new Double(actualAmount)}, this, changeQuickRedirect, false, "6f1b342b54de3382839421b33ec05475", 4611686018427387904L, new Class[]{double.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Double(actualAmount)}, this, changeQuickRedirect, false, "6f1b342b54de3382839421b33ec05475", new Class[]{double.class}, void.class);

            return;
        }

        final StringBuilder builder = new StringBuilder()
                .append(AppUtils.getString(R.string.business_due_refund))
                .append(" ¥ ")
                .append(MoneyUtils.formatCents(viewModel.refundAmount.getValue().longValue(), true));

        // Change in cents: entered amount minus the amount due
        long mayToChange = BigDecimal.valueOf(actualAmount).multiply(BigDecimal.valueOf(100L))
                .subtract(BigDecimal.valueOf(viewModel.refundAmount.getValue().longValue())).longValue();

        final SpannableString spannableString = new SpannableString(builder);

        keyboardDialog.setMessage(spannableString);
        keyboardDialog.setSubMessage("");

        if (mayToChange > 0) {
            String subMessage = "找零" + " ¥" + MoneyUtils.formatCents(mayToChange, true);
            keyboardDialog.setSubMessage(subMessage);
        }
    }

    public final void onCashPayClick(Long refundAmount) {
        if (PatchProxy.isSupport(new Object[]{refundAmount}, this, changeQuickRedirect, false, "de934b5f15e8e31053c753b910bd182f", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{refundAmount}, this, changeQuickRedirect, false, "de934b5f15e8e31053c753b910bd182f", new Class[]{Long.class}, void.class);

            return;
        }

        PayItemViewModel payItemViewModel = viewModel.findPayItem(1);

        if (payItemViewModel == null) {
            return;
        }

        double amount = MoneyUtils.centsToYuan(payItemViewModel.getAmount());

        showKeyboard(amount, R.string.business_cash_pay);
    }

    public final void onRefundFirstItem(Long refundAmount) {
        if (PatchProxy.isSupport(new Object[]{refundAmount}, this, changeQuickRedirect, false, "9debc03b5a0ee8cf575953481521049e", 4611686018427387904L, new Class[]{Long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{refundAmount}, this, changeQuickRedirect, false, "9debc03b5a0ee8cf575953481521049e", new Class[]{Long.class}, void.class);

            return;
        }

        if (ListUtils.isEmpty(viewModel.cart.items)) {
            return;
        }

        PayItemViewModel payItemViewModel = viewModel.cart.items.get(0);

        showPayResult(true, payItemViewModel.getAmount(), payItemViewModel.getPaidAmount(), null);
    }

    public final void onCartChanged(OriginalRefundData data) {
        applyCart(data);
    }

    private PayResultDialog payResultDialog;

    private void showPayResult(boolean success, long total, long actualTotal, String payError) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Long(total), new Long(actualTotal), payError}, this, changeQuickRedirect, false, "5d52ffa6578a5a718ff46b370290c8e2", 4611686018427387904L, new Class[]{boolean.class, long.class, long.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Long(total), new Long(actualTotal), payError}, this, changeQuickRedirect, false, "5d52ffa6578a5a718ff46b370290c8e2", new Class[]{boolean.class, long.class, long.class, String.class}, void.class);

            return;
        }

        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        if (payResultDialog == null) {
            payResultDialog = new PayResultDialog(getContext());
        }

        final PayViewModel2 payViewModel = new PayViewModel2();

        payViewModel.refund.set(true);
        payViewModel.success.set(success);
        payViewModel.payableAmount.set(total);
        payViewModel.paidAmount.set(actualTotal);
        payViewModel.errorMessage.set(payError);

        payResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect1;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect1, false, "480b331d333be834b9f7906caf3391f5", 4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect1, false, "480b331d333be834b9f7906caf3391f5", new Class[]{DialogInterface.class}, void.class);
                    return;
                }

                EventBus.postEmpty("event_original_refund_success");
            }
        });

        payResultDialog.setViewModel(payViewModel);
        payResultDialog.show();
    }

    public void unregisterEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "087da28a50bac2853977d2949ce9207a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "087da28a50bac2853977d2949ce9207a", new Class[0], void.class);

            return;
        }

        EventBus.unregisterAll(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e56bd7fdbbe3d80255267c781ad014a7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e56bd7fdbbe3d80255267c781ad014a7", new Class[0], void.class);

            return;
        }

        super.onDestroyView();
        unregisterEvents();
        viewModel.clickCount.removeOnPropertyChangedCallback(propertyChangedCallback);
    }

    private class PayTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect1;
        private ProductBaseBinding binding;

        public PayTypeViewHolder(ProductBaseBinding binding) {
            super(binding.getRoot());

            if (PatchProxy.isSupport(new Object[]{OriginalRefundPayFragment.this, binding}, this, changeQuickRedirect1, false, "ba48d90094bd1f8345c8d45db7905d0e", 6917529027641081856L, new Class[]{OriginalRefundPayFragment.class, ProductBaseBinding.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{OriginalRefundPayFragment.this, binding}, this, changeQuickRedirect1, false, "ba48d90094bd1f8345c8d45db7905d0e", new Class[]{OriginalRefundPayFragment.class, ProductBaseBinding.class}, void.class);
                return;
            }

            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(PayItemViewModel payItemViewModel) {
            if (PatchProxy.isSupport(new Object[]{payItemViewModel}, this, changeQuickRedirect1, false, "2844a089c87d53fbd5ea9f1b370082e8", 4611686018427387904L, new Class[]{PayItemViewModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{payItemViewModel}, this, changeQuickRedirect1, false, "2844a089c87d53fbd5ea9f1b370082e8", new Class[]{PayItemViewModel.class}, void.class);

                return;
            }

            binding.setViewModel(payItemViewModel);
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect1, false, "457f48ae6094456a50eca61dde22f410", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect1, false, "457f48ae6094456a50eca61dde22f410", new Class[]{View.class}, void.class);

                return;
            }

            PayItemViewModel payItemViewModel = binding.getViewModel();
            List<PayItemViewModel> payItemViewModels = viewModel.payItems.getValue();
            for (int i = 0; i < payItemViewModels.size(); i++) {
                payItemViewModels.get(i).setChecked(false);
            }
            payItemViewModel.setChecked(true);
            viewModel.cart.items.clear();
            viewModel.cart.items.add(payItemViewModel);

            trackPayType(payItemViewModel);
        }

        private void trackPayType(PayItemViewModel itemViewModel) {
            if (PatchProxy.isSupport(new Object[]{itemViewModel}, this, changeQuickRedirect1, false, "571efc86d36f873be461ed8b73436e37", 4611686018427387904L, new Class[]{PayItemViewModel.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{itemViewModel}, this, changeQuickRedirect1, false, "571efc86d36f873be461ed8b73436e37", new Class[]{PayItemViewModel.class}, void.class);
                return;
            }

            if (itemViewModel == null) {
                return;
            }

            String pageInfoKey = AppUtil.generatePageInfoKey(this);
            int tempId = itemViewModel.getType();

            switch (tempId) {
                case 1:
                    StatisticsReporter.reportClick(pageInfoKey, "b_0iyhomch", null, "c_lxqxyv2o");
                    break;
                case 2:
                    StatisticsReporter.reportClick(pageInfoKey, "b_4poers29", null, "c_lxqxyv2o");
                    break;
                case 19:
                    StatisticsReporter.reportClick(pageInfoKey, "b_ooybyhdf", null, "c_lxqxyv2o");
                    break;
                case 20:
                    StatisticsReporter.reportClick(pageInfoKey, "b_6oj2vqnr", null, "c_lxqxyv2o");
                    break;
                case 7:
                case 8:
                    StatisticsReporter.reportClick(pageInfoKey, "b_omkj86sf", null, "c_lxqxyv2o");
                    break;
                case 18:
                    StatisticsReporter.reportClick(pageInfoKey, "b_0axg1zl8", null, "c_lxqxyv2o");
                    break;
                case 26:
                    StatisticsReporter.reportClick(pageInfoKey, "b_ueng35c5", null, "c_lxqxyv2o");
                    break;
                default:
                    break;
            }
        }
    }

    private class PayTypeAdapter extends RecyclerView.Adapter<PayTypeViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect1;

        public PayTypeAdapter() {
            if (PatchProxy.isSupport(new Object[]{OriginalRefundPayFragment.this}, this, changeQuickRedirect1, false, "f24867f091ef4e42b9ad09e17c8743f9", 6917529027641081856L, new Class[]{OriginalRefundPayFragment.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{OriginalRefundPayFragment.this}, this, changeQuickRedirect1, false, "f24867f091ef4e42b9ad09e17c8743f9", new Class[]{OriginalRefundPayFragment.class}, void.class);
            }
        }

        @Override
        public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect1, false, "932f0c5a6d68bde9b594be5c227017c8", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, PayTypeViewHolder.class)) {
                return (PayTypeViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect1, false, "932f0c5a6d68bde9b594be5c227017c8", new Class[]{ViewGroup.class, int.class}, PayTypeViewHolder.class);
            }

            final ProductBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.business_item_pay_type, parent, false);

            return new PayTypeViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(PayTypeViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect1, false, "a8f35a8ee9029fa4175a9bdddf105d25", 4611686018427387904L, new Class[]{PayTypeViewHolder.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect1, false, "a8f35a8ee9029fa4175a9bdddf105d25", new Class[]{PayTypeViewHolder.class, int.class}, void.class);

                return;
            }
            PayItemViewModel payItemViewModel = viewModel.payItems.getValue().get(position);
            if (payItemViewModel != null) {
                holder.bind(payItemViewModel);
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect1, false, "b93b98e8010aa111df8bb6bceb73b0b6", 4611686018427387904L, new Class[0], int.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect1, false, "b93b98e8010aa111df8bb6bceb73b0b6", new Class[0], int.class);
            }

            return !CollectionUtils.isAnyEmpty(viewModel.payItems.getValue()) ? viewModel.payItems.getValue().size() : 0;
        }
    }
}
