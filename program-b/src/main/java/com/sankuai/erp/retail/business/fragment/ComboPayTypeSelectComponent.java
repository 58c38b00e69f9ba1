/*
 * Shows the available pay types in a RecyclerView and turns a tap on one into the selected item of
 * a combined payment held in ComboPayViewModel, which is scoped to the parent fragment. The
 * current PayViewModel comes from payMethod, and any change to its payItems list rebuilds the
 * adapter from PayTypeManager. The first pay item is picked automatically while nothing or only
 * the default type is selected, and member events either select pay type code 20 or turn it back
 * into the default. Observers registered in onViewCreated are removed in onDestroyView, and
 * onViewCreated needs viewModel to have been set by initView first.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.NonNullObserver;
import com.sankuai.erp.base.service.serialport.customerdisplay.CustomerDisplayManager;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.databinding.AbstractRecyclerBinding;
import com.sankuai.erp.retail.business.databinding.ProductBinding;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.utils.PayTypeConverter;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.utils.ViewModelListUtil;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ComboPayTypeSelectComponent extends BaseFragment {

    /**
     * Inflated in createView and read by initView and onViewCreated, so it is null until
     * createView has run.
     */
    private AbstractRecyclerBinding binding;
    private ComboPayViewModel viewModel;
    private PayTypeAdapter adapter;
    /**
     * The same instance is added and removed in the member service, so removal in onDestroyView
     * matches the earlier registration.
     */
    private Observer memberEventObserver = new ComboPayTypeSelectObserver(this);
    /**
     * The PayViewModel whose payItems currently carry listChangedCallback.
     */
    private PayViewModel observedPayViewModel;

    /**
     * The callback ignores which range changed, so any edit to payItems rebuilds the whole adapter
     * list.
     */
    private ObservableList.OnListChangedCallback<ObservableList<PayTypeViewModel>> listChangedCallback = new ObservableList.OnListChangedCallback<ObservableList<PayTypeViewModel>>() {
        private void refreshAdapter() {
            if (adapter != null) {
                // The rows come from PayTypeManager rather than from the list passed to the
                // callback, which only acts as a change signal.
                adapter.setPayTypes(PayTypeManager.getInstance().getAvailablePayTypes());
            }
        }

        @Override
        public void onChanged(ObservableList<PayTypeViewModel> payItemViewModels) {
            refreshAdapter();
        }

        @Override
        public void onItemRangeChanged(ObservableList<PayTypeViewModel> payItemViewModels, int positionStart, int itemCount) {
            refreshAdapter();
        }

        @Override
        public void onItemRangeInserted(ObservableList<PayTypeViewModel> payItemViewModels, int positionStart, int itemCount) {
            refreshAdapter();
        }

        @Override
        public void onItemRangeMoved(ObservableList<PayTypeViewModel> payItemViewModels, int fromPosition, int toPosition, int itemCount) {
            refreshAdapter();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<PayTypeViewModel> payItemViewModels, int positionStart, int itemCount) {
            refreshAdapter();
        }
    };

    /**
     * Only these four member events cause a refresh. A null event or any other event is ignored.
     */
    public final void onMemberEvent(Observable observable, Object event) {
        if (event != null && (MemberEventConstant.MEMBER_EVENT_LOGIN_OUT.equals(event)
                || MemberEventConstant.MEMBER_EVENT_ASSET_CHANGED.equals(event)
                || MemberEventConstant.MEMBER_EVENT_UNFREZEE.equals(event)
                || MemberEventConstant.MEMBER_EVENT_FREZEE.equals(event))) {
            onMemberStatusChanged();
        }
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_combo_pay_component_pay_type_select, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        // The view model is shared through the parent fragment, so this component cannot work on
        // its own and fails fast when it is not nested.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            throw new RuntimeException("parentFragment is null");
        }
        viewModel = ViewModelProviders.of(parentFragment).get(ComboPayViewModel.class);
        binding.setLifecycleOwner(this);
        // Caps the list at the dp_100 dimension so a long list scrolls instead of growing the
        // panel.
        binding.recyclerView.setMaxHeight((int) getResources().getDimension(R.dimen.dp_100));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, after initView, which is why refreshAdapter and the auto-select observer
        // check adapter for null.
        adapter = new PayTypeAdapter();
        binding.recyclerView.setAdapter(adapter);
        List<PayType> payTypes = PayTypeManager.getInstance().getAvailablePayTypes();
        adapter.setPayTypes(payTypes);
        // Moves the list callback from the previous PayViewModel to the new one, so only one
        // payItems list drives the adapter at a time and an old one does not keep a reference to
        // this fragment.
        viewModel.payMethod.observe(this, new NonNullObserver<PayViewModel>() {
            @Override
            public void onValue(@NonNull PayViewModel payViewModel) {
                if (observedPayViewModel != null) {
                    observedPayViewModel.payItems.removeOnListChangedCallback(listChangedCallback);
                }
                observedPayViewModel = payViewModel;
                payViewModel.payItems.addOnListChangedCallback(listChangedCallback);
            }
        });
        // Example: if items holds nothing, or its first entry has the default type, and the first
        // pay item's type is shown in the adapter, that pay item is posted as selected. postValue
        // delivers it later on the main thread.
        viewModel.payMethod.observe(this, new NonNullObserver<PayViewModel>() {
            @Override
            public void onValue(@NonNull PayViewModel payViewModel) {
                List<PayTypeViewModel> availablePayItems = payViewModel.payItems;
                // Select the first available pay type while nothing but the default one is selected
                if (CollectionUtils.isNoneEmpty(availablePayItems)) {
                    List<PayTypeViewModel> selectedItems = viewModel.items.getValue();
                    if ((CollectionUtils.isAnyEmpty(selectedItems)
                            || selectedItems.get(0).getPayType() == PayTypeHelper.defaultItem.getType())
                            && adapter != null && adapter.containsPayType(availablePayItems.get(0).getPayType())) {
                        viewModel.selectedItem.postValue(availablePayItems.get(0));
                    }
                }
            }
        });
        // Paired with unregisterMemberObserver in onDestroyView.
        registerMemberObserver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterMemberObserver();
        // Detaches the callback so the last observed list stops refreshing a destroyed view.
        if (observedPayViewModel != null) {
            observedPayViewModel.payItems.removeOnListChangedCallback(listChangedCallback);
            observedPayViewModel = null;
        }
    }

    private void registerMemberObserver() {
        // Registration and removal are both skipped when no member service can be loaded.
        IMemberSDKService memberService = MemberServiceLoader.loadService();
        if (memberService != null) {
            memberService.addMemberEventObserver(memberEventObserver);
        }
    }

    private void unregisterMemberObserver() {
        IMemberSDKService memberService = MemberServiceLoader.loadService();
        if (memberService != null) {
            memberService.removeMemberEventObserver(memberEventObserver);
        }
    }

    private void onMemberStatusChanged() {
        // Member events that arrive before any pay method exists are dropped.
        if (viewModel.payMethod.getValue() == null) {
            return;
        }
        // An invalid member or a balance of zero or less clears code 20 from the selection.
        // Otherwise code 20 is selected without a conflict prompt.
        if (!MemberServiceLoader.loadService().isValidate() ||
                ViewModelListUtil.getLoginAssetBalance() <= 0) {
            resetMemberPayType();
        } else {
            applyAssetPayType();
        }
    }


    private void applyAssetPayType() {
        PayViewModel payViewModel = viewModel.payMethod.getValue();
        if (payViewModel == null) {
            return;
        }
        // May yield null, and selectPayType returns early in that case.
        PayTypeViewModel itemViewModel = payViewModel.findPayTypeByCode(20);
        selectPayType(itemViewModel, false);
    }

    private void resetMemberPayType() {
        // Example: items [20, 2] become [default, 2]. The entries are changed in place and then
        // reposted so the observers of items fire.
        List<PayTypeViewModel> payItems = viewModel.items.getValue();
        if (CollectionUtils.isNoneEmpty(payItems)) {
            for (int i = 0; i < payItems.size(); i++) {
                PayTypeViewModel itemViewModel = payItems.get(i);
                if (itemViewModel.getPayType() == 20) {
                    itemViewModel.setPayType(PayTypeHelper.createDefault().getType());
                }
            }
            viewModel.items.postValue(payItems);
        }
    }

    private void selectPayType(PayTypeViewModel item, boolean hasConflictPrompt) {
        if (item == null) {
            return;
        }
        // Used to check whether the new item can be combined with the pay items already chosen.
        List<PayTypeViewModel> payItems = viewModel.extraItems.getValue();
        if (ViewModelListUtil.canAddPayItem(payItems, item)) {
            // For codes 8, 7 and 20 a missing network only raises a warning. The selection still
            // goes ahead.
            if ((item.getPayType() == 8 || item.getPayType() == 7
                    || item.getPayType() == 20) && !NetworkUtils.isNetworkConnected(AppUtils
                    .getApplication())) {
                UiUtils.showFormattedToast(R.string.business_no_network_warning_toast, new Object[0]);
            }

            PayViewModel payViewModel = viewModel.payMethod.getValue();
            if (payViewModel == null) {
                return;
            }
            IMemberSDKService memberSDKService = MemberServiceLoader.loadService();
            // Code 20 needs a logged-in member. The login dialog is shown and the method returns
            // without selecting, and it returns silently when there is no member service.
            if (item.getPayType() == 20
                    && (memberSDKService == null || !memberSDKService.isLogin())) {
                if (memberSDKService != null) {
                    memberSDKService.getMemberLoginDialog().show(getChildFragmentManager(), "member");
                }
                return;
            }
            // The amount is recalculated before selectedItem changes, so observers of selectedItem
            // see the updated state.
            payViewModel.onAmountChanged();
            viewModel.selectedItem.setValue(item);
            // Code 1 is the only type that skips the customer display update.
            if (item.getPayType() != 1) {
                notifySettlementDisplay();
            }
        } else {
            // Only taps pass true, so selections made by member events never show the conflict
            // toast.
            if (hasConflictPrompt) {
                // The toast names the already chosen items that clash with the tapped one.
                String conflictName = ViewModelListUtil.joinLabels(payItems, item);
                shortToast(String.format(getString(R.string
                        .business_combo_pay_type_select_no_combination), conflictName));
            }
        }
    }

    private void notifySettlementDisplay() {
        // Nothing is sent to the customer display when there is no SettlementFragment ancestor or
        // when that fragment is hidden.
        Fragment settlementFragment = ViewModelListUtil.findAncestorFragment(this, SettlementFragment.class);
        PayViewModel payViewModel = viewModel.payMethod.getValue();
        if (settlementFragment == null || settlementFragment.isHidden() || payViewModel == null) {
            return;
        }
        // Sends the pay state's total amount, keyed by the settlement fragment's tag.
        CustomerDisplayManager.getInstance().setTotalPrice(payViewModel.payState.getTotalAmount(), settlementFragment.getTag());
    }

    private class PayTypeAdapter extends RecyclerView.Adapter {
        private List<PayTypeViewModel> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Replaces the whole list and redraws every row; no diff is computed.
         */
        public void setPayTypes(List<PayType> payTypes) {
            List<PayTypeViewModel> payItems = PayTypeConverter.convert(payTypes);
            this.items.clear();
            this.items.addAll(payItems);
            notifyDataSetChanged();
        }

        /**
         * A linear scan over the converted rows by pay type code.
         */
        public boolean containsPayType(int payType) {
            for (PayTypeViewModel item : items) {
                if (item.getPayType() == payType) {
                    return true;
                }
            }
            return false;
        }

        public PayTypeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ProductBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_item_combo_pay_type, parent, false);
            return new PayTypeViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((PayTypeViewHolder) holder, position);
        }

        public void bindItemViewHolder(PayTypeViewHolder holder, int position) {
            // A position outside the list leaves the holder showing its previous item.
            if (position >= 0 && position < items.size()) {
                holder.bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class PayTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ProductBinding binding;

        public PayTypeViewHolder(ProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The whole row is the click target.
            binding.getRoot().setOnClickListener(this);
        }

        public void bind(PayTypeViewModel item) {
            binding.setViewModel(item);
            // Applies the binding at once so a recycled row never briefly shows the previous item.
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View view) {
            // Reads back the model set in bind, so a holder that was never bound passes null,
            // which both calls ignore.
            PayTypeViewModel payItemViewModel = (PayTypeViewModel) binding.getViewModel();
            // The click is reported even when selectPayType rejects the item or returns early.
            selectPayType(payItemViewModel, true);
            reportPayTypeClick(payItemViewModel);
        }

        private void reportPayTypeClick(PayTypeViewModel payItemViewModel) {
            if (null == payItemViewModel) {
                return;
            }
            String pageFormatKey = AppUtil.generatePageInfoKey(this);
            // Codes 7 and 8 report the same event, and codes with no case report nothing.
            switch (payItemViewModel.getPayType()) {
                case 1:
                    StatisticsReporter.reportClick(pageFormatKey, "b_0iyhomch", null, "c_lxqxyv2o");
                    break;
                case 2:
                    StatisticsReporter.reportClick(pageFormatKey, "b_4poers29", null, "c_lxqxyv2o");
                    break;
                case 7:
                case 8:
                    StatisticsReporter.reportClick(pageFormatKey, "b_omkj86sf", null, "c_lxqxyv2o");
                    break;
                case 18:
                    StatisticsReporter.reportClick(pageFormatKey, "b_0axg1zl8", null, "c_lxqxyv2o");
                    break;
                case 19:
                    StatisticsReporter.reportClick(pageFormatKey, "b_ooybyhdf", null, "c_lxqxyv2o");
                    break;
                case 20:
                    StatisticsReporter.reportClick(pageFormatKey, "b_6oj2vqnr", null, "c_lxqxyv2o");
                    break;
                case 26:
                    StatisticsReporter.reportClick(pageFormatKey, "b_ueng35c5", null, "c_lxqxyv2o");
                    break;
                default:
                    break;
            }
        }
    }
}
