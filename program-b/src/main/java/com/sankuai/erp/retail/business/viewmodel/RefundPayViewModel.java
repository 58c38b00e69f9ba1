/*
 * Drives a refund payment screen on top of PayViewModel. It offers refund pay types filtered from
 * the available ones. onPaymentStart reports an analytics event, checks the cart and chosen
 * payments, and then starts an asynchronous time check whose result returns through
 * RefundFlagObserver to onTimeChecked. Order creation happens in onOddmentChanged, and finished
 * refunds and cart changes are announced over EventBus.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.service.PayService;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.fragment.PayFragment;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RefundPayViewModel extends com.sankuai.erp.retail.business.pay.PayViewModel implements
        PayTypeManager.OnPayTypesChangedListener {
    public RefundPayViewModel() {
        // Registers with the PayTypeManager singleton so pay-type changes reach onPayTypesChanged,
        // and seeds the print-refund-ticket flag from the stored preference.
        setRefund(true);
        PayTypeManager.getInstance().addListener(this);

        payState.printTicketRefund.set(RetailSpHelper.isPrintTicketRefund());
    }

    @Override
    public void registerBus() {
        super.registerBus();
        PayTypeManager.getInstance().removeListener(this);
    }

    @Override
    public void onPaymentStart() {
        Map<String, Object> map = new HashMap<>();
        // Any failure while building the JSON leaves the map empty, and the statistics event is
        // still reported; custom carries printer_id "1" when the refund ticket will print, else
        // "0".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("printer_id", payState.printTicketRefund.get() ? "1" : "0");
            map.put("custom", jsonObject);
        } catch (Throwable ignore) {/*empty*/}
        StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(PayFragment.class), "b_9svl1eg0", map, "c_lxqxyv2o");

        // Checks stop at the first problem and show its prompt in cartSummary: first a missing
        // cart or no original goods, then no chosen refund payments; only when both pass does the
        // time check start.
        if (payState.cart == null || CollectionUtils.isAnyEmpty(payState.cart.getOriginalAccountGoods())) {
            cartSummary.set(AppUtils.getString2(R.string.business_please_choose_goods));
            return;
        }

        if (CollectionUtils.isAnyEmpty(payState.payDetails)) {
            cartSummary.set(AppUtils.getString2(R.string.business_please_choose_refund_type));
            return;
        }

        TimeErrorDialogManager.checkTime(2, new RefundFlagObserver(this));
    }

    public final void onTimeChecked(boolean isSuccess) {
        if (isSuccess) {
            return;
        }

        oddmentType.set(oddmentType.get() + 1);
    }

    @Override
    public List<PayType> getPayTypes() {
        List<PayType> payTypes = PayTypeManager.getInstance().getAvailablePayTypes();
        List<PayType> refundPayTypes = new ArrayList<>();
        // Keeps the manager's order, drops five excluded type ids, and replaces id 1 with the
        // default pay type renamed for cash refund; for example ids [1, 7, 5] become [cash refund,
        // 5].
        for (PayType type : payTypes) {
            if (type.getPayTypeId() == 20
                    || type.getPayTypeId() == 7
                    || type.getPayTypeId() == 8
                    || type.getPayTypeId() == 26
                    || type.getPayTypeId() == 27) {
                continue;
            }
            if (type.getPayTypeId() == 1) {
                PayType refundCashType = PayService.defaultPayType();
                refundCashType.setPayTypeName("现金退款");
                refundPayTypes.add(refundCashType);
            } else {
                refundPayTypes.add(type);
            }
        }
        return refundPayTypes;
    }

    @Override
    public void onAmountChanged() {
        /* empty */
    }

    @Override
    public void onOddmentChanged() {
        // Builds the refund order from payState (base order, the cart's order goods items,
        // payments and campaigns) plus the print flag, so payState.cart must be non-null here.
        OrderUtils.createOrder(null, PayOrderBuilder.buildBaseOrder(payState),
                payState.cart.getOrderGoodsItems(), PayOrderBuilder.buildPayments(1, payState),
                PayOrderBuilder.buildCampaigns(payState), null, payState.printTicketRefund.get());
    }

    @Override
    public void onPaymentFinish() {
        // The refund-paid event is posted before initPayState resets the state.
        EventBus.postEmpty("event_key_refund_payed");
        initPayState();
    }

    @Override
    public void onCartChanged() {
        EventBus.postEmpty("event_key_refund_cart_change_to_empty");
    }

    @Override
    public void onPayTypesChanged(List<PayType> payTypes) {
        // Refreshes only while the cart is empty, so a refund already being composed keeps the pay
        // types it started with.
        if (isCartEmpty()) {
            refreshPayTypes();
        }
    }
}
