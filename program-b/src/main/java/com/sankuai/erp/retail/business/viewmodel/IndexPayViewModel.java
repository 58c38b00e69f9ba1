/*
 * Drives a sale checkout, never a refund. onPaymentStart sends a statistics event and checks that
 * the cart has goods and pay details exist. It then starts a time check whose result comes back
 * through IndexPayTimeCallback into onTimeCheckResult. onOddmentChanged either marks an existing
 * local order paid or creates a new order from payState. onPaymentFinish notifies member services,
 * the listener and the event bus, then resets the pay state. Amount changes are pushed as a
 * SettlementItem to the event bus and the second display.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.base.service.vicedisplay.ViceDisplayManager;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IMemberPayCallback;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.settle.SettlementItem;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.fragment.PayFragment;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayOrderBuilder;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndexPayViewModel extends PayViewModel implements PayTypeManager.OnPayTypesChangedListener {
    /**
     * Registers with the PayTypeManager singleton as soon as it is built. The combo-pay checked
     * flag comes from strategy config, and the print flag comes from a stored preference.
     */
    public IndexPayViewModel() {
        super();
        setRefund(false);
        setChecked(StrategyConfig.getInstance().isSupportComboPay());

        PayTypeManager.getInstance().addListener(this);
        payState.printTicketSettle.set(RetailSpHelper.isPrintTicketSettle());
    }

    @Override
    public void registerBus() {
        super.registerBus();
        PayTypeManager.getInstance().removeListener(this);
    }

    @Override
    public void onPaymentStart() {
        // The print flag is reported as "1" or "0". A JSON failure is swallowed, and the report is
        // still sent with an empty map.
        Map<String, Object> customInfo = new HashMap<>();
        try {
            JSONObject extrasJsonObject = new JSONObject();
            extrasJsonObject.put("printer_id", payState.printTicketSettle.get() ? "1" : "0");
            customInfo.put("custom", extrasJsonObject);
        } catch (Throwable e) {
        }
        StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(PayFragment.class), "b_9svl1eg0", customInfo, "c_lxqxyv2o");

        // A null cart or an empty goods list sets a prompt in cartSummary and returns before any
        // time check.
        boolean accountEmpty = payState.cart == null || CollectionUtils.isAnyEmpty(payState.cart.getOriginalAccountGoods());
        if (accountEmpty) {
            cartSummary.set(AppUtils.getString(R.string.business_please_choose_goods));
            return;
        }

        boolean emptyTypes = CollectionUtils.isAnyEmpty(payState.payDetails);
        if (emptyTypes) {
            cartSummary.set(AppUtils.getString(R.string.business_please_choose_pay_type));
            return;
        }

        TimeErrorDialogManager.checkTime(2, new IndexPayTimeCallback(this));

    }

    /**
     * A true result changes nothing. A false result increments oddmentType by one, which observers
     * of that field can react to.
     */
    public final void onTimeCheckResult(boolean result) {
        if (result) {
            return;
        }
        oddmentType.set(oddmentType.get() + 1);
    }

    @Override
    public void onOddmentChanged() {
        Object order = null;
        // A non-null result from marking the existing local order paid ends the method. Otherwise
        // a new order is built and created below.
        if (payState != null && !TextUtils.isEmpty(payState.localOrderId)) {
            order = OrderUtils.updateOrderStatusToPaid(payState.localOrderId, payState.printTicketSettle.get());
        }
        if (order != null) {
            return;
        }
        BaseOrder payOrder = PayOrderBuilder.buildBaseOrder(payState);
        // A missing local id is generated from the current time.
        if (TextUtils.isEmpty(payOrder.getLocalId())) {
            payOrder.setLocalId(OrderUtils.generateLocalId(DateUtils.now(), false));
        }
        OrderUtils.createOrder(null, payOrder, payState.cart.getOrderGoodsItems(),
                PayOrderBuilder.buildPayments(0, payState), PayOrderBuilder.buildCampaigns(payState),
                PayOrderBuilder.buildOrderVip(payOrder.getLocalId()), payState.printTicketSettle.get());
    }

    @Override
    public void onPaymentFinish() {
        // Steps run in this order: the second display is cleared, and paySuccess is called only
        // for a logged-in member. Then the listener is told and the paid event is posted. The
        // member is logged out whether or not they were logged in, and the logout event is posted.
        // The pay state is reset last.
        clearViceDisplay();
        IMemberSDKService service = MemberServiceLoader.loadService();
        if (service != null && service.isLogin()) {
            service.paySuccess(new IMemberPayCallback.SimpleMemberPayCallBack());
        }
        if (listener != null) {
            listener.onPaymentFinished();
        }

        EventBus.postEmpty("event_key_order_payed");
        IMemberSDKService logoutService = MemberServiceLoader.loadService();
        if (logoutService != null) {
            logoutService.logout();
        }
        EventBus.postEmpty("event_key_member_logout");
        setChecked(StrategyConfig.getInstance().isSupportComboPay());
        initPayState();
    }

    private void clearViceDisplay() {
        ViceDisplayManager.getInstance().sendMessage(5004);
    }

    @Override
    public List<PayType> getPayTypes() {
        return PayTypeManager.getInstance().getPayTypes();
    }

    @Override
    public void onPayTypesChanged(List<PayType> payTypes) {
        // A pay type change that arrives while the cart holds goods does not refresh the list
        // here.
        if (isCartEmpty()) {
            refreshPayTypes();
        }
    }

    @Override
    public void onAmountChanged() {
        // With no cart, nothing is posted or sent. Otherwise the discount items come from the
        // discount percent, total received, oddment and rounded amount.
        if (payState.cart == null) {
            return;
        }
        SettlementItem settlementItem = new SettlementItem();
        settlementItem.dueCharges = payState.getTotalAmount();
        settlementItem.cart = payState.cart;
        settlementItem.discountItems = payState.cart.getOrderDiscountItems(payState.discountPercent.get(), payState.totalReceived.get(), payState.getOddment(), payState.getRoundedAmount());
        EventBus.post("event_key_settlement_change_event", settlementItem);
        sendSettlementToVice(settlementItem);
    }

    private void sendSettlementToVice(SettlementItem settlementItem) {
        ViceDisplayManager.getInstance().sendMessage(settlementItem, 5001);
    }

    @Override
    public void onCartChanged() {
        EventBus.postEmpty("event_key_cart_cart_change_to_empty");
    }

}
