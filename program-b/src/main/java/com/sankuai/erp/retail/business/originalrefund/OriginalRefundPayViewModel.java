/*
 * Backs the payment step of an original-order refund. It builds the list of refund pay options
 * from the pay types PayTypeManager reports, keeps one of them selected in the refund cart, and
 * submits that cart to OriginalRefundManager. The constructor reads the saved rounding preference
 * and then calls refresh, which rebuilds payItems before selectDefaultPayType searches them.
 * Member bonus points arrive asynchronously through loadBillInfo, whose result lands in
 * applyBillInfo or onBillInfoError on the main thread. A confirm click runs a refund-period check,
 * a permission check and an empty-cart check, then hands off to TimeErrorDialogManager's time
 * check.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.utils.ToastUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.service.PayService;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.originalrefund.manager.OriginalRefundManager;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Desc: 支付详情的ViewModel
 */

public class OriginalRefundPayViewModel extends ViewModel {

    public MutableLiveData<Long> refundAmount;
    public MutableLiveData<Boolean> confirmEnabled;
    /**
     * Read by getPayTypes to decide whether type 20 is offered; it is still false when the
     * constructor calls refresh, so setting it only takes effect on a later refresh.
     */
    public boolean vipCardEnabled;
    public MutableLiveData<Boolean> showPointInfo;
    public MutableLiveData<Boolean> grantPointEmpty;
    public MutableLiveData<List<PayItemViewModel>> payItems;
    public MutableLiveData<Long> itemCount;
    public MutableLiveData<Long> selectedCount;
    /**
     * Passed whole to refundOriginalOrder; selectDefaultPayType keeps its items list to the single
     * selected option or empty.
     */
    public OriginalRefundState cart;
    public OrderDetailPromotionInfo promotionInfo;
    public MutableLiveData<Long> grantPoint;
    public ObservableBoolean roundingEnabled;

    /**
     * Pay type id that refresh tries to reselect; -1 means nothing was chosen, which
     * selectDefaultPayType treats the same as type 1.
     */
    public int selectedPayType;
    public OriginalRefundManager.RefundCallback refundCallback;
    /**
     * Counts attempts to switch rounding off; onRoundingToggle raises it instead of clearing the
     * flag.
     */
    public ObservableInt clickCount;

    public OriginalRefundPayViewModel() {
        refundAmount = new MutableLiveData<>();
        confirmEnabled = new MutableLiveData<>();
        showPointInfo = new MutableLiveData<>();
        grantPointEmpty = new MutableLiveData<>();
        payItems = new MutableLiveData<>();
        itemCount = new MutableLiveData<>();
        selectedCount = new MutableLiveData<>();

        cart = new OriginalRefundState();
        promotionInfo = null;
        grantPoint = new MutableLiveData<>();
        roundingEnabled = new ObservableBoolean(true);
        selectedPayType = -1;
        clickCount = new ObservableInt();

        // Receives results after submitCart; these callbacks only show toasts and move the two
        // counters below.
        refundCallback = new OriginalRefundManager.RefundCallback() {
            @Override
            public void onShowMessage(String message) {
                UiUtils.showToast(message);
            }

            @Override
            public void onNoRefund() {
                // postValue may be called off the main thread but delivers later; a null count
                // starts at 0, so the first call yields 0 and the second yields 1.
                if (itemCount.getValue() == null) {
                    itemCount.postValue(0L);
                } else {
                    itemCount.postValue(itemCount.getValue() + 1);
                }
            }

            @Override
            public void onRefundDone() {
                // setValue must run on the main thread; as above, null becomes 0 and each later
                // call adds one.
                selectedCount.setValue(selectedCount.getValue() == null
                        ? 0
                        : selectedCount.getValue() + 1);
            }
        };
        // Restores the persisted rounding choice before refresh so the first screen matches it.
        roundingEnabled.set(RetailSpHelper.isPrintTicketRelRefund());
        grantPointEmpty.setValue(true);
        grantPoint.setValue(0L);
        // Runs last because it writes payItems, refundAmount and confirmEnabled and fills cart,
        // all of which must already exist.
        refresh();
    }

    /**
     * Rebuilds the options from the current pay types, resets the amount to 0 and re-enables
     * confirm; payItems is set first because selectDefaultPayType reads it.
     */
    public void refresh() {
        payItems.setValue(buildPayItems(getPayTypes()));
        refundAmount.setValue(0L);
        confirmEnabled.setValue(true);
        selectDefaultPayType();
    }

    /**
     * 获取会员服务赠送积分
     *
     * @param id 会员服务bill id
     */
    public void loadBillInfo(long id, String orderNo) {
        IMemberSDKService service = MemberServiceLoader.loadService();
        // With no member service nothing is requested, so grantPointEmpty keeps its last value,
        // which is true after construction.
        if (service != null) {
            // observeOn moves the result to the main thread, which the setValue calls in
            // applyBillInfo and onBillInfoError require.
            service.getPayBillInfo(String.valueOf(id), orderNo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MemberBillAction(this), new ViewModelErrorAction(this));
        }
    }

    public final void applyBillInfo(MemberBillInfo info) {
        // A null bill and a zero point count are both treated as empty; grantPoint keeps its old
        // value in that case.
        if (info == null || info.getGrantPoint() == 0L) {
            grantPointEmpty.setValue(true);
        } else {
            grantPointEmpty.setValue(false);
            grantPoint.setValue(info.getGrantPoint());
        }
    }

    public final void onBillInfoError(Throwable throwable) {
        // Any failure is shown the same way as having no points.
        grantPointEmpty.setValue(true);
    }


    public void onRoundingToggle() {
        // Switching on is applied and saved at once; switching off is not applied here, and the
        // flag stays on until setRoundingEnabled(false) is called.
        boolean toggleStatus = !roundingEnabled.get();
        if (toggleStatus) {
            setRoundingEnabled(toggleStatus);
        } else {
            clickCount.set(clickCount.get() + 1);
        }
    }

    public void setRoundingEnabled(boolean roundingEnabled) {
        // Updates the observable and the saved preference together, so the next construction
        // starts from this value.
        this.roundingEnabled.set(roundingEnabled);
        RetailSpHelper.setPrintTicketRelRefund(roundingEnabled);
    }

    private boolean isVipCardEnabled() {
        return vipCardEnabled;
    }

    public String getConfirmText() {
        // refresh sets refundAmount to 0, so after construction this formats a non-null value.
        return AppUtils.getString(R.string.business_original_refund_refund_confirm, MoneyUtils.formatCents(refundAmount.getValue(), false));
    }

    public String getPointInfo() {
        if (showPointInfo.getValue() == null || showPointInfo.getValue() || promotionInfo == null) {
            return "";
        }
        return AppUtils.getString(R.string.business_original_refund_pay_point_info, promotionInfo.orderPoints);
    }

    /**
     * 按 selectedPayType 选中支付方式，找不到时选现金，再找不到选第一个
     */
    public void selectDefaultPayType() {
        PayItemViewModel selected = null;
        // Trace: -1, 7 or 8 look for type 1, and any other id looks for itself; a miss then tries
        // type 1, then the first option. For example, 20 with no type 20 listed ends on type 1,
        // and with no type 1 either, it ends on the first item.
        if (selectedPayType == -1) {
            selected = findPayItem(1);
        } else if (selectedPayType == 8 || selectedPayType == 7) {
            selected = findPayItem(1);
        } else {
            selected = findPayItem(selectedPayType);
        }
        if (selected == null) {
            selected = findPayItem(1);
        }
        if (selected == null && !CollectionUtils.isAnyEmpty(payItems.getValue())) {
            selected = payItems.getValue().get(0);
        }

        // update cart
        cart.items.clear();
        // The cart holds at most one entry, the current selection.
        if (selected != null) {
            cart.items.add(selected);
        }

        // update view
        List<PayItemViewModel> items = payItems.getValue();
        if (!CollectionUtils.isAnyEmpty(items)) {
            // Unchecks every option so that only the selected one ends up checked.
            for (int i = 0; i < items.size(); i++) {
                PayItemViewModel item = items.get(i);
                item.setChecked(false);
            }
        }
        if (selected != null) {
            selected.setChecked(true);
        }
    }

    public PayItemViewModel findPayItem(int payType) {
        // Returns the first option whose type id matches, or null when the list is empty or
        // nothing matches.
        if (CollectionUtils.isAnyEmpty(payItems.getValue())) {
            return null;
        }

        for (PayItemViewModel item : payItems.getValue()) {
            if (item.getType() == payType) {
                return item;
            }
        }
        return null;
    }

    public void onConfirmClick(View view) {
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this),
                "b_dlc9bmea", null, "c_gask104u");
        // Each failed check returns before the time check; a failed permission check shows nothing
        // from this method.
        if (!OriginalRefundHelper.isWithinRefundPeriod(cart.data.order)) {
            UiUtils.showFormattedToast(R.string.business_order_refund_time_invalid_tips,AppUtils.getApplication());
            return;
        }
        if(!PermissionManager.getInstance().checkPermission("POS_CONFIRM_RETURN")){
            return;
        }
        if (ListUtils.isEmpty(cart.items)) {
            ToastUtils.showShortToast(AppUtils.getApplication(), "请选择支付方式");
            return;
        }
        TimeErrorDialogManager.checkTime(2, new TimeToggleListener(this));
    }

    /**
     * 提交购物车
     */
    public final void submitCart(boolean isTimeError) {
        // A time error aborts before the cart is touched.
        if (isTimeError) {
            return;
        }
        // Each chosen option's amount is zeroed before the cart is handed over together with the
        // current rounding flag.
        for (PayItemViewModel payItem : cart.items) {
            payItem.setAmount(0L);
        }
        OriginalRefundManager.getInstance().refundOriginalOrder(cart, refundCallback, roundingEnabled.get());
    }

    public List<PayType> getPayTypes() {
        // Copies the manager's list into a new one, keeping its order. Types 7 and 8 are dropped,
        // and type 20 is dropped unless vipCardEnabled. Type 1 is replaced by
        // PayService.defaultPayType() renamed for refunds, and other types pass through unchanged.
        List<PayType> payTypes = PayTypeManager.getInstance().getAvailablePayTypes();
        Iterator<PayType> it = payTypes.iterator();
        List<PayType> list = new ArrayList<>();
        while (it.hasNext()) {
            PayType payType = it.next();
            if (payType.getPayTypeId() == 7
                    || payType.getPayTypeId() == 8
                    || (payType.getPayTypeId() == 20 && !isVipCardEnabled())) {
                continue;
            }
            if (payType.getPayTypeId() == 1) {
                PayType cash = PayService.defaultPayType();
                cash.setPayTypeName("现金退款");
                list.add(cash);
                continue;
            }
            list.add(payType);
        }

        return list;
    }

    /**
     * 根据可用支付方式生成支付选项
     */
    private List<PayItemViewModel> buildPayItems(List<PayType> availablePayTypes) {
        List<PayItemViewModel> payItems = new ArrayList<>();
        if (!CollectionUtils.isAnyEmpty(availablePayTypes)) {
            // With pay channel 1 every enabled option is added as is; otherwise types 7 and 8
            // collapse into one renamed entry, placed where the first of them appears.
            boolean isOnlinePayType = StrategyConfig.getInstance().getPayChannel() == 1;
            boolean hasOnlinePayType = false;
            for (PayType payType : availablePayTypes) {
                // Null or disabled pay types never become options.
                if (payType == null || !payType.isEnable()) {
                    continue;
                }
                PayItemViewModel payItem = toPayItem(payType);
                if (isOnlinePayType) {
                    payItems.add(payItem);
                } else {
                    if ((payType.getPayTypeId() == 8
                            || payType.getPayTypeId() == 7)) {
                        if (hasOnlinePayType) {
                            continue;
                        }
                        hasOnlinePayType = true;
                        payItem.setName("扫码支付");
                    }
                    payItems.add(payItem);
                }
            }
        }
        return payItems;
    }

    /**
     * Function：构造支付选项
     */
    private PayItemViewModel toPayItem(PayType payType) {
        PayItemViewModel item = new PayItemViewModel();
        item.setType(payType.getPayTypeId());
        // Only type 1 is flagged as cash.
        item.setCash(payType.getPayTypeId() == 1);
        item.setName(payType.getPayTypeName());
        item.setOnline(payType.isOnlinePayType());
        item.setIconRes(getPayTypeIcon(payType.getPayTypeId()));
        return item;
    }

    private int getPayTypeIcon(int payType) {
        // Types 7 and 8 get separate icons only on pay channel 1 and share one otherwise; any id
        // not listed below gets the custom icon.
        boolean isOnlinePayType = StrategyConfig.getInstance().getPayChannel() == 1;
        switch (payType) {
            case 1:
                return R.drawable.business_ic_pay_type_cash;
            case 2:
                return R.drawable.business_ic_pay_type_card;
            case 7:
                if (isOnlinePayType) {
                    return R.drawable.business_ic_pay_type_wechat;
                }
                return R.drawable.business_ic_pay_type_online;
            case 8:
                if (isOnlinePayType) {
                    return R.drawable.business_ic_pay_type_alipay;
                }
                return R.drawable.business_ic_pay_type_online;
            case 20:
                return R.drawable.business_ic_pay_type_vip_card;
            case 18:
                return R.drawable.business_ic_pay_type_wechat_offline;
            case 19:
                return R.drawable.business_ic_pay_type_alipay_offline;
            case 26:
                return R.drawable.business_ic_pay_type_qrcode;
        }
        return R.drawable.business_ic_pay_type_custom;
    }
}
