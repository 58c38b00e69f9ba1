/*
 * Drives a two-slot combined payment screen, where each slot holds one payment type and its
 * amount. It shares items, title, subtitle, extraItems, payChain and payMethod through the parent
 * fragment's ComboPayViewModel, and keeps the slot texts (options) and the active slot
 * (selectedIndex) in its own ComboPayCombinationViewModel. Typed input writes the amount into the
 * active slot, passes the list to ViewModelListUtil.allocateAmount with the order's total, then
 * rewrites the other slots' texts from their amounts. Choosing a payment type fills the active
 * slot or a free one. Tab key events from EventBus switch between the two slots. createView must
 * run before initView, because initView uses the stored binding.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.ComboPayBinding;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;
import com.sankuai.erp.retail.business.utils.ViewModelListUtil;
import com.sankuai.erp.retail.business.viewmodel.ComboPayCombinationViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 联合方式 组合支付
 */
public class ComboPayCombinationComponent extends BaseFragment {
    /**
     * 定义布局
     */
    private ComboPayBinding binding;
    /**
     * 子控件
     */
    private ComboPayCombinationViewModel combinationViewModel;
    /**
     * 父控件
     */
    private ComboPayViewModel comboPayViewModel;
    /**
     * 选中的条目
     */
    private String selectedName;

    /**
     * Starting from an empty string gives onInputChanged a non-null previous value for its
     * emptiness test on the first input.
     */
    public ComboPayCombinationComponent() {
        selectedName = "";
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned root itself; the
        // binding is kept for initView.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_combo_pay_component_combination, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        //获取子控件及父控件
        combinationViewModel = ViewModelProviders.of(this).get(ComboPayCombinationViewModel.class);
        // The shared view model is scoped to the parent fragment, so without a parent there is
        // nothing to bind to and setup stops with an exception.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            throw new RuntimeException("parentFragment is null");
        }
        comboPayViewModel = ViewModelProviders.of(parentFragment).get(ComboPayViewModel.class);
        //设置数据绑定对象
        binding.setCombinationViewModel(combinationViewModel);
        // Both view models go to the layout, so the views read slot texts and the shared title and
        // subtitle directly.
        binding.setComboPayViewModel(comboPayViewModel);
        //设置生命周期
        binding.setLifecycleOwner(this);
        //订阅数据
        //结算Item
        comboPayViewModel.selectedItem.observe(this, new ComboPayCombinationDataObserver(this));
        //填写value的数值
        comboPayViewModel.title.observe(this, new ComboPayCombinationTextObserver(this));
        //填写金额
        comboPayViewModel.amount.observe(this, new ComboPayCombinationIdObserver(this));
        //改变圈圈
        combinationViewModel.selectedIndex.observe(this, new ComboPayCombinationCountObserver(this));

        //数据初始化
        combinationViewModel.selectedIndex.postValue(0);
    }

    /**
     * Item条目被选中
     *
     * @param item
     */
    public final void onItemSelected(final PayTypeViewModel item) {
        // A null item is ignored and nothing is posted.
        if (item != null) {
            // The item is copied into the list synchronously here, so the update task posted to
            // the UI thread runs after items and selectedIndex already hold the new choice.
            applyItemToSelected(item);
            AppUtils.postToUiThread(new ComboPayCombinationUpdateTask(this, item));
        }
    }

    /**
     * Item条目作更新
     *
     * @param item
     */
    public final void onItemUpdated(PayTypeViewModel item) {
        // Only items of pay type 20 change the title; for any other item this call does nothing.
        updatePayTime(item);
    }

    /**
     * 输入事件改变
     *
     * @param value
     */
    public final void onInputChanged(String value) {
        // On a null value selectedName also stays as it was.
        if (value == null) {
            return;
        }
        // Input is skipped only when both the previous and the new text are empty. The amount is
        // set before distributeAmount runs, because distributeAmount reads that amount from items
        // and then overwrites the other slots' texts.
        if (!TextUtils.isEmpty(selectedName) || !TextUtils.isEmpty(value)) {
            Integer selectedIndex = combinationViewModel.selectedIndex.getValue();
            int index = selectedIndex == null ? 0 : selectedIndex;
            // 填写金额
            setItemAmount(index, value);
            // 改变头文字
            setItemValue(index, value);
            // 重新分配金额
            distributeAmount(index);
        }
        // Remembered so the next call can tell an empty field that stays empty from one that was
        // cleared.
        selectedName = value;
    }

    /**
     * 清空金额
     *
     * @param value
     */
    public final void clearPayAmounts(Long value) {
        // 设置结算方式的头文字和文本框
        comboPayViewModel.title.setValue("");
        // 改变types
        List<String> types = new ArrayList<>();
        // One empty text for each of the two slots.
        types.add("");
        types.add("");
        combinationViewModel.options.setValue(types);
        // 如果当前条目列表非空
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        if (CollectionUtils.isNoneEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                // Each amount is reset to the default item's amount, which updatePayTime treats
                // like 0, as a slot with no amount yet.
                items.get(i).setAmount(PayTypeHelper.defaultItem.getAmount());
            }
            // 重新设置该条目
            comboPayViewModel.items.setValue(items);
        }
    }

    /**
     * 项目条目被选中
     *
     * @param index
     */
    public final void selectItem(Integer index) {
        // A null index returns before any statistics are reported.
        if (index == null) {
            return;
        }
        List<String> options = combinationViewModel.options.getValue();
        // An index beyond the options leaves subtitle and selectedName as they are, but the other
        // items are still posted and the click is still reported.
        if (CollectionUtils.isNoneEmpty(options) && index < options.size()) {
            ((MutableLiveData) comboPayViewModel.subtitle).setValue(options.get(index));
            // Passing -1 matches no slot, so every slot's text is rebuilt from its stored amount.
            selectedName = options.get(index);
            //初始化其余金额
            refreshOtherAmounts(-1);
        }
        //调整的idx
        int adjust = resolveIndex(index);
        // 设置其余条目
        postOtherItems(adjust);
        //埋点上报
        reportItemClick(index);
    }

    /**
     * Only slots 0 and 1 send a click event; other indexes send nothing.
     */
    private void reportItemClick(int index) {
        String reportID = AppUtil.generatePageInfoKey(this);
        switch (index) {
            case 0:
                StatisticsReporter.reportClick(reportID, "b_kuc166wd", null, "c_lxqxyv2o");
                break;
            case 1:
                StatisticsReporter.reportClick(reportID, "b_zzskpd3q", null, "c_lxqxyv2o");
                break;
            default:
                break;
        }
    }

    /**
     * 支付类型为20时，按余额更新可支付金额的显示
     *
     * @param item 支付条目
     */
    private void updatePayTime(PayTypeViewModel item) {
        // The title shows the lesser of the account balance and the amount to pay. The amount to
        // pay is the slot's amount, or the order total when the slot has none. Example: a balance
        // of 5000 cents, a total of 8000 and an unset slot give a title formatted from 5000.
        if (item.getPayType() != 20) {
            return;
        }
        //支付账户的余额
        long loginAssetBalance = ViewModelListUtil.getLoginAssetBalance();
        //值
        PayFragmentViewModel value = comboPayViewModel.payChain.getValue();
        if (value == null) {
            return;
        }
        //选择的下标
        Integer selectedIdx = combinationViewModel.selectedIndex.getValue();
        int index = selectedIdx == null ? 0 : selectedIdx;
        //item
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        if (CollectionUtils.isAnyEmpty(items) || index >= items.size()) {
            return;
        }
        //当前条目的金额
        long amount = items.get(index).getAmount();
        // The default amount and 0 both mean the slot has no amount yet, so the order total is
        // used in its place.
        if (amount == PayTypeHelper.defaultItem.getAmount() || amount == 0) {
            if (loginAssetBalance >= value.getTotalAmount()) {
                comboPayViewModel.title.postValue(MoneyUtils.formatCents(value.getTotalAmount(), false));
            } else {
                comboPayViewModel.title.postValue(MoneyUtils.formatCents(loginAssetBalance, false));
            }
        } else {
            if (loginAssetBalance >= amount) {
                comboPayViewModel.title.postValue(MoneyUtils.formatCents(amount, false));
            } else {
                comboPayViewModel.title.postValue(MoneyUtils.formatCents(loginAssetBalance, false));
            }
        }
    }

    /**
     * 设置自己的支付条目
     *
     * @param index 下标
     */
    private void postOtherItems(int index) {
        // With two items the result is the single item that is not at index. An index outside the
        // list yields every item.
        List<PayTypeViewModel> others = new ArrayList<>();
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        if (CollectionUtils.isNoneEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (index != i) {
                    others.add(items.get(i));
                }
            }
        }
        // postValue hands the list to observers later on the main thread, not during this call.
        comboPayViewModel.extraItems.postValue(others);
    }

    /**
     * 初始化其他的中间列的数值
     *
     * @param index 下标
     */
    private void refreshOtherAmounts(int index) {
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        if (CollectionUtils.isNoneEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (index != i) {
                    // Texts are rebuilt from cents, so each slot shows the formatted stored
                    // amount, not the raw typed text.
                    setItemValue(i, MoneyUtils.formatCents(items.get(i).getAmount(), false));
                }
            }
        }
    }

    /**
     * 分配金额
     *
     * @param index 下标
     */
    private void distributeAmount(int index) {
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        if (CollectionUtils.isAnyEmpty(items)) {
            return;
        }
        PayViewModel payMethod = comboPayViewModel.payMethod.getValue();
        if (payMethod == null) {
            return;
        }
        // The list returned by allocateAmount replaces the shared items before texts are
        // refreshed. Passing index to refreshOtherAmounts leaves the slot being typed in
        // untouched, so the user's text is not reformatted while they type.
        items = ViewModelListUtil.allocateAmount(payMethod.payState.getTotalAmount(), index, items);
        comboPayViewModel.items.setValue(items);
        refreshOtherAmounts(index);
    }

    /**
     * 设置项目条目的值
     *
     * @param index
     */
    private void setItemValue(int index, String value) {
        List<String> options = combinationViewModel.options.getValue();
        if (CollectionUtils.isNoneEmpty(options) && index < options.size()) {
            // The entry is replaced in place, and setValue is called with the same list so
            // observers are told of the change.
            options.remove(index);
            options.add(index, value);
            combinationViewModel.options.setValue(options);
        }
    }

    /**
     * 设置项目条目的数量
     *
     * @param index
     */
    private void setItemAmount(int index, String texts) {
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        if (CollectionUtils.isNoneEmpty(items) && index < items.size()) {
            // The typed text is converted with parseYuanToCents and stored on the slot's item;
            // setValue then notifies observers even though the list object is the same.
            items.get(index).setAmount(MoneyUtils.parseYuanToCents(texts));
            comboPayViewModel.items.setValue(items);
        }
    }

    /**
     * 项目条目被标记为其余金额
     *
     * @param item
     */
    private synchronized void applyItemToSelected(PayTypeViewModel item) {
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        // At least two items are needed, because a target slot is chosen among two.
        if (CollectionUtils.isAnyEmpty(items) || items.size() < 2) {
            return;
        }
        //当前选中的item
        Integer selectedNumber = combinationViewModel.selectedIndex.getValue();
        // If the current slot already has a positive amount, resolveIndex moves to another slot
        // that has none, so the new payment type does not replace one that is already paying.
        int index = resolveIndex(selectedNumber != null ? selectedNumber : 0);
        PayTypeViewModel selected = items.get(index);
        selected.setPayName(item.getPayName());
        selected.setPayIcon(item.getPayIcon());
        selected.setPayType(item.getPayType());
        // Only the identity fields are copied; the slot keeps its amount.
        selected.setPayId(item.getPayId());
        //设置数据
        comboPayViewModel.items.setValue(items);
        //设置选中
        combinationViewModel.selectedIndex.setValue(index);
    }

    /**
     * 转化下标
     *
     * @param index 下标
     * @return 结果
     */
    private int resolveIndex(int index) {
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        // An index outside the list falls back to slot 0. Example: items with amounts [1000, 0]
        // and index 0 give 0 a positive amount, so findNextIndex is asked and returns 1 when slot
        // 0 is selected.
        if (CollectionUtils.isAnyEmpty(items) || index < 0 || index >= items.size()) {
            return 0;
        } else {
            if (PayTypeHelper.hasPositiveAmount(items.get(index))) {
                return findNextIndex();
            } else {
                return index;
            }
        }
    }

    /**
     * 寻找下一个下标
     *
     * @return
     */
    private int findNextIndex() {
        List<PayTypeViewModel> items = comboPayViewModel.items.getValue();
        Integer selectedIndex = combinationViewModel.selectedIndex.getValue();
        // With no selection yet, slot 0 is returned.
        if (CollectionUtils.isAnyEmpty(items) || selectedIndex == null) {
            return 0;
        }
        // Only the first two items are checked. The first one that is not the selected slot and
        // has no positive amount is returned; if none qualifies, the current selection is kept.
        for (int i = 0; i < 2 && i < items.size(); i++) {
            if (selectedIndex != i && !PayTypeHelper.hasPositiveAmount(items.get(i))) {
                return i;
            }
        }
        return selectedIndex;
    }

    /**
     * 处理键盘弹起
     *
     * @param event 事件
     */
    private void handleKeyUp(KeyEvent event) {
        // Only Tab is handled; every other key is ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
            Integer value = combinationViewModel.selectedIndex.getValue();
            int index = (value == null ? 0 : value) + 1;
            // Tab toggles between slots 0 and 1. From 0: 0+1=1, then (1+2)%2=1. From 1: 1+1=2,
            // then (2+2)%2=0.
            index = (index + 2) % 2;
            combinationViewModel.selectedIndex.setValue(index);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Events are observed on the main thread because handleKeyUp calls LiveData.setValue,
        // which must run there.
        super.onViewCreated(view, savedInstanceState);
        //进行订阅事件
        EventBus.register(this, "event_key_combo_pay_key_up").observeOn(AndroidSchedulers.mainThread())
                .subscribe((EventBus.subscribe(new ComboPayCombinationAction(this), ServiceThrowableAction.INSTANCE)));
    }

    /**
     * 弹起事件
     *
     * @param event
     */
    public final void onEvent(Object event) {
        // Events other than KeyEvent are ignored.
        if (event instanceof KeyEvent) {
            handleKeyUp((KeyEvent) event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        EventBus.registerDefault(this, "event_key_combo_pay_key_up");
    }
}
