/*
 * Builds a refund order from an OriginalRefundState and works out what is still refundable on an
 * earlier sale. createRealOrder fills a RealOrder from five private builders that each read the
 * same state. isFullyRefunded and buildRemainingOrder load a stored order by local id and stop
 * early for missing orders or refunds. They then take each linked refund order's goods item counts
 * off the original items, matched through isSameGoodsItem. isWithinRefundPeriod checks the order's
 * creation time against the current clock. The static patchRedirect is the only shared state; each
 * method passes it to PatchProxy before running its own body.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.order.OrderVip;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.bean.order.RefundRel;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.db.core.DBSingleton;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.db.greendao.DaoMaster;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignSource;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

public final class OriginalRefundHelper {
    /**
     * Read by every method: when PatchProxy.isSupport accepts a method's key with this field, the
     * method returns PatchProxy.accessDispatch's result and its own body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static RealOrder createRealOrder(OriginalRefundState state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "fa34e128ab45a7c5e10a08a3bd54f230",
                4611686018427387904L, new Class[]{OriginalRefundState.class}, RealOrder.class)) {
            return (RealOrder) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true,
                    "fa34e128ab45a7c5e10a08a3bd54f230", new Class[]{OriginalRefundState.class}, RealOrder.class);
        }
        // Each part is built separately from the same state. items must hold at least one
        // entry, because the base order reads its first element.
        RealOrder order = new RealOrder();
        // None of the five builders writes to state, and each returns new objects, so the
        // RealOrder's parts are independent of the state's own order objects.
        order.orderBase = createBaseOrder(state);
        order.orderItems = createGoodsItems(state);
        order.orderPayments = createPayments(state);
        order.orderCampaigns = createCampaigns(state);
        order.orderVip = createVip(state);
        return order;
    }

    /**
     * Money fields are long values and are copied or summed without rescaling. Rounding (auto
     * oddment and oddment) starts at zero.
     */
    private static BaseOrder createBaseOrder(OriginalRefundState state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "a7a9d254df28593c5a56f291e3505a61",
                4611686018427387904L, new Class[]{OriginalRefundState.class}, BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true,
                    "a7a9d254df28593c5a56f291e3505a61", new Class[]{OriginalRefundState.class}, BaseOrder.class);
        }
        BaseOrder order = new BaseOrder();
        order.setLocalId(null);
        order.setAutoOddment(0L);
        order.setOddment(0L);
        order.setStatus(0);
        order.setPosVersion(DeviceInfo.versionCode);

        // With allowRefund the amount is the sum of getTotalPrice over every entry in goodsItems,
        // e.g. 1200 + 800 gives 2000, and an empty or null list gives 0. That sum includes entries
        // that createGoodsItems drops for a count of zero or less. Otherwise amount and receivable
        // both come from the original order's receivable.
        if (state.data.allowRefund) {
            long amount = 0L;
            if (!ListUtils.isEmpty(state.data.goodsItems)) {
                for (OrderGoodsItem item : state.data.goodsItems) {
                    amount += item.getTotalPrice();
                }
            }
            order.setAmount(amount);
            order.setReceivable(amount);
        } else {
            order.setAmount(state.data.order.getReceivable());
            order.setReceivable(state.data.order.getReceivable());
        }

        PayItemViewModel payItem = state.items.get(0);
        // pay type 1 gives change back on the paid amount
        if (payItem.getType() == 1) {
            // Example: paid 5000 against a receivable of 3200 stores 1800. A paid amount below the
            // receivable stores a negative value, because nothing clamps it.
            order.setChangeOddment(payItem.getPaidAmount() - order.getReceivable());
        } else {
            order.setChangeOddment(0L);
        }

        // Only the first pay item sets payed, even when state.items holds several. createPayments
        // still writes one payment per item.
        order.setPayed(payItem.getPaidAmount());
        if (!TextUtils.isEmpty(state.orderComment)) {
            order.setComment(state.orderComment);
        }
        // The refund is linked back to the sale through both the originating device id and local
        // id, and the local id is also stored as the original relation id.
        RefundRel refundRel = new RefundRel();
        refundRel.originDeviceId = state.data.order.getDeviceId();
        refundRel.originLocalId = state.data.order.getLocalId();
        order.settRefundRelWithBean(refundRel);
        order.setOriginalRelId(state.data.order.getLocalId());
        return order;
    }

    /**
     * Copies only entries with a count above zero into fresh OrderGoodsItem objects, so the refund
     * never shares item instances with state.data. Fields not set here stay at their defaults. A
     * null or empty goodsItems list yields an empty list, not null.
     */
    private static List<OrderGoodsItem> createGoodsItems(OriginalRefundState state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "047dee30a6186a5a59c6b4f97d06f93a",
                4611686018427387904L, new Class[]{OriginalRefundState.class}, List.class)) {
            return (List<OrderGoodsItem>) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true,
                    "047dee30a6186a5a59c6b4f97d06f93a", new Class[]{OriginalRefundState.class}, List.class);
        }

        List<OrderGoodsItem> orderGoodsItems = new ArrayList<>();
        if (!ListUtils.isEmpty(state.data.goodsItems)) {
            for (OrderGoodsItem item : state.data.goodsItems) {
                if (item.getCount() > 0.0) {
                    OrderGoodsItem orderItem = new OrderGoodsItem();
                    orderItem.setItemNo(item.getItemNo());
                    orderItem.setSkuId(item.getSkuId());
                    orderItem.setSkuName(item.getSkuName());
                    orderItem.setUnit(item.getUnit());
                    orderItem.setPrice(item.getPrice());
                    orderItem.setActualPrice(item.getActualPrice());
                    orderItem.setCount(item.getCount());
                    orderItem.setTotalPrice(item.getTotalPrice());
                    orderItem.setType(item.getType());
                    orderGoodsItems.add(orderItem);
                }
            }
        }
        return orderGoodsItems;
    }

    /**
     * One payment per pay item, each with paymentType 1. That is the value isFullyRefunded and
     * buildRemainingOrder test on an order's first payment to recognise a refund.
     */
    private static List<OrderPayment> createPayments(OriginalRefundState state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "e7245ac28676317826b2443825899443",
                4611686018427387904L, new Class[]{OriginalRefundState.class}, List.class)) {
            return (List<OrderPayment>) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true,
                    "e7245ac28676317826b2443825899443", new Class[]{OriginalRefundState.class}, List.class);
        }

        List<OrderPayment> orderPayments = new ArrayList<>();
        if (!ListUtils.isEmpty(state.items)) {
            for (PayItemViewModel item : state.items) {
                OrderPayment payment = new OrderPayment();
                payment.setPaymentType(1);
                payment.setPayType(item.getType());
                payment.setPayName(item.getName());
                // A paid amount of exactly 0 falls back to the item's amount: amount 2000 with
                // paidAmount 0 records 2000, while paidAmount 5000 records 5000.
                if (item.getPaidAmount() == 0L) {
                    payment.setPayed(item.getAmount());
                } else {
                    payment.setPayed(item.getPaidAmount());
                }

                payment.setTradeNo(String.valueOf(item.getTradeNo()));
                orderPayments.add(payment);
            }
        }
        return orderPayments;
    }

    /**
     * Campaigns are carried over only when allowRefund is false, and only those whose type, source
     * and target all equal the three checked constants. Every other campaign is left out. With
     * allowRefund true the list is always empty.
     */
    private static List<OrderCampaign> createCampaigns(OriginalRefundState state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "9b19c8434253fbdaee16d95bad2563d0",
                4611686018427387904L, new Class[]{OriginalRefundState.class}, List.class)) {
            return (List<OrderCampaign>) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true,
                    "9b19c8434253fbdaee16d95bad2563d0", new Class[]{OriginalRefundState.class}, List.class);
        }
        List<OrderCampaign> orderCampaigns = new ArrayList<>();
        if (!state.data.allowRefund && !ListUtils.isEmpty(state.data.order.getOrderCampaigns())) {
            for (OrderCampaign campaign : state.data.order.getOrderCampaigns()) {
                if (campaign.getCampaignType() == CampaignPreferenceType.POINT.value()
                        && campaign.getSource() == CampaignSource.CRM_XIAOMEI.getValue()
                        && campaign.getCampaignTarget() == CampaignTargetType.ORDER.value()) {
                    OrderCampaign orderCampaign = new OrderCampaign();
                    orderCampaign.setCampaignInfo(campaign.getCampaignInfo());
                    orderCampaign.setSource(campaign.getSource());
                    orderCampaign.setCampaignTarget(campaign.getCampaignTarget());
                    orderCampaign.setCampaignType(campaign.getCampaignType());
                    orderCampaign.setCampaignAmount(campaign.getCampaignAmount());
                    orderCampaign.setExtra(campaign.getExtra());
                    orderCampaigns.add(orderCampaign);
                }
            }
        }
        return orderCampaigns;
    }

    /**
     * Returns null when the original order has no member record, so RealOrder.orderVip may be
     * null.
     */
    private static OrderVip createVip(OriginalRefundState state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "d295e4c539cb4b8cf64b1aa77de5be07",
                4611686018427387904L, new Class[]{OriginalRefundState.class}, OrderVip.class)) {
            return (OrderVip) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true,
                    "d295e4c539cb4b8cf64b1aa77de5be07", new Class[]{OriginalRefundState.class}, OrderVip.class);
        }
        OrderVip vip = state.data.order.getOrderVip();
        if (vip == null) {
            return null;
        }

        OrderVip orderVip = new OrderVip();
        // The local order id is left null so the copy is not tied to the original order's record.
        // Only member number, name, mobile and member id are copied.
        orderVip.setLocalOrderId(null);
        orderVip.setVipNo(vip.getVipNo());
        orderVip.setName(vip.getName());
        orderVip.setMobile(vip.getMobile());
        orderVip.setVipId(vip.getVipId());
        return orderVip;
    }

    /**
     * Two items match only when sku id, type, price and actual price are all equal. Type 2 items
     * must also have equal counts.
     */
    public static boolean isSameGoodsItem(OrderGoodsItem item1, OrderGoodsItem item2) {
        if (PatchProxy.isSupport(new Object[]{item1, item2}, null, patchRedirect, true, "cb56ebf612fd3dcd7d69d592e1131ab7",
                4611686018427387904L, new Class[]{OrderGoodsItem.class, OrderGoodsItem.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item1, item2}, null, patchRedirect, true,
                    "cb56ebf612fd3dcd7d69d592e1131ab7", new Class[]{OrderGoodsItem.class, OrderGoodsItem.class}, boolean.class);
        }

        if (item1.getSkuId() == item2.getSkuId() && item1.getType() == item2.getType()) {
            if (item1.getPrice() != item2.getPrice() || item1.getActualPrice() != item2.getActualPrice()) {
                return false;
            }
            // items of type 2 must also match in count
            if (item1.getType() == 2 && item1.getCount() != item2.getCount()) {
                return false;
            }
            // An empty item number on either side counts as a wildcard. So "A1" against ""
            // matches, "A1" against "A1" matches, and "A1" against "B2" does not.
            return (TextUtils.isEmpty(item1.getItemNo()) || TextUtils.isEmpty(item2.getItemNo()) || item1.getItemNo().equals(item2.getItemNo()));

        } else {
            return false;
        }
    }

    /**
     * Loads through OrderDbManager. An order counts as fully refunded once every original item's
     * count has been used up by matching items in its linked refund orders.
     */
    public static boolean isFullyRefunded(String localId) {
        if (PatchProxy.isSupport(new Object[]{localId}, null, patchRedirect, true, "e8d786def243845405aeaf40b9c027b8",
                4611686018427387904L, new Class[]{String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localId}, null, patchRedirect, true,
                    "e8d786def243845405aeaf40b9c027b8", new Class[]{String.class}, boolean.class);
        }
        // Returns true when the order cannot be loaded or is itself a refund, judged by its first
        // payment's type; an order without payments counts as a sale.
        BaseOrder originOrder = OrderDbManager.getInstance().loadOrder(localId);
        if (originOrder == null) {
            return true;
        }

        if (!ListUtils.isEmpty(originOrder.getOrderPayments()) && originOrder.getOrderPayments().get(0).getPaymentType() == 1) {
            return true;
        }

        List<OrderGoodsItem> originItems = new ArrayList<>();
        RealOrder originRealOrder = new RealOrder();
        // With no linked refunds the loaded item list is used as is and never changed. The method
        // then returns true only if that list is empty.
        if (ListUtils.isEmpty(originOrder.getRefundRelOrders())) {
            originItems = originOrder.getOrderGoodsItems();
        } else {
            // Copies keep the count subtraction below from changing the item objects held by the
            // loaded order.
            for (OrderGoodsItem item : originOrder.getOrderGoodsItems()) {
                OrderGoodsItem orderItem = new OrderGoodsItem();
                orderItem.setItemNo(item.getItemNo());
                orderItem.setSkuId(item.getSkuId());
                orderItem.setSkuName(item.getSkuName());
                orderItem.setUnit(item.getUnit());
                orderItem.setPrice(item.getPrice());
                orderItem.setActualPrice(item.getActualPrice());
                orderItem.setCount(item.getCount());
                orderItem.setTotalPrice(item.getTotalPrice());
                orderItem.setType(item.getType());
                originItems.add(orderItem);
            }

            // Each refund item reduces only the first matching original item, and the break ends
            // the inner loop right after a removal. Refund items with no match are ignored.
            // Example: sku A count 2, refunded as 1 then 1, goes to 1 and then to 0 and is
            // removed, which leaves the list empty and returns true.
            for (BaseOrder baseOrder : originOrder.getRefundRelOrders()) {
                List<OrderGoodsItem> refundItems = baseOrder.getOrderGoodsItems();
                for (OrderGoodsItem refundItem : refundItems) {
                    for (OrderGoodsItem originItem : originItems) {
                        if (isSameGoodsItem(originItem, refundItem)) {
                            originItem.setCount(originItem.getCount() - refundItem.getCount());
                            if (originItem.getCount() == 0.0) {
                                originItems.remove(originItem);
                            }
                            break;
                        }
                    }
                }
            }

            originRealOrder.orderBase = originOrder;
            originRealOrder.orderItems = originItems;
        }

        // Any remaining item with a count other than zero means part of the sale can still be
        // refunded.
        if (originRealOrder == null || ListUtils.isEmpty(originItems)) {
            return true;
        }

        return false;
    }

    /**
     * Gives the original sale reduced by all of its linked refund orders, with payments, campaigns
     * and member taken unchanged from the loaded order.
     */
    public static RealOrder buildRemainingOrder(String localId) {
        if (PatchProxy.isSupport(new Object[]{localId}, null, patchRedirect, true, "6e2ca7140a159a16a877e1d316f623c1",
                4611686018427387904L, new Class[]{String.class}, RealOrder.class)) {
            return (RealOrder) PatchProxy.accessDispatch(new Object[]{localId}, null, patchRedirect, true,
                    "6e2ca7140a159a16a877e1d316f623c1", new Class[]{String.class}, RealOrder.class);
        }

        // Returns null when the order is missing or is itself a refund. The order is read through
        // a session without an identity scope, so the subtractions below change only this copy and
        // its item list, never the entity the order list, 交班 and 日结 are handed.
        BaseOrder originOrder = (BaseOrder) new DaoMaster(DBSingleton.getDaoSession().getDatabase()).createScopedSession(IdentityScopeType.None).getBaseOrderDao().load(localId);
        if (originOrder == null) {
            return null;
        }

        if (!ListUtils.isEmpty(originOrder.getOrderPayments()) && originOrder.getOrderPayments().get(0).getPaymentType() == 1) {
            return null;
        }

        RealOrder originRealOrder = new RealOrder();
        // Without linked refunds the loaded order's own lists are returned directly, with no
        // copying.
        if (ListUtils.isEmpty(originOrder.getRefundRelOrders())) {
            originRealOrder.orderBase = originOrder;
            originRealOrder.orderItems = originOrder.getOrderGoodsItems();
            originRealOrder.orderPayments = originOrder.getOrderPayments();
            originRealOrder.orderCampaigns = originOrder.getOrderCampaigns();
            originRealOrder.orderVip = originOrder.getOrderVip();
        } else {
            List<OrderGoodsItem> originItems = originOrder.getOrderGoodsItems();
            for (BaseOrder baseOrder : originOrder.getRefundRelOrders()) {
                // 减抹零金额
                originOrder.setAutoOddment(originOrder.getAutoOddment() - baseOrder.getAutoOddment());
                originOrder.setOddment(originOrder.getOddment() - baseOrder.getOddment());
                // 减应收金额
                originOrder.setAmount(originOrder.getReceivable() - baseOrder.getReceivable());
                originOrder.setReceivable(originOrder.getReceivable() - baseOrder.getReceivable());
                originOrder.setPayed(originOrder.getPayed() - baseOrder.getReceivable());

                List<OrderGoodsItem> refundItems = baseOrder.getOrderGoodsItems();

                for (OrderGoodsItem refundItem : refundItems) {
                    for (OrderGoodsItem originItem : originItems) {
                        if (isSameGoodsItem(originItem, refundItem)) {
                            originItem.setCount(originItem.getCount() - refundItem.getCount());
                            // The total is recomputed from the new count and truncated by the long
                            // cast. Example: count 3 minus 1 at actual price 450 gives 2 × 450 =
                            // 900.
                            originItem.setTotalPrice((long) (originItem.getCount() * originItem.getActualPrice()));

                            if (originItem.getCount() == 0.0) {
                                originItems.remove(originItem);
                            }
                            break;
                        }
                    }
                }
            }

            originRealOrder.orderBase = originOrder;
            originRealOrder.orderItems = originItems;
            originRealOrder.orderPayments = originOrder.getOrderPayments();
            originRealOrder.orderCampaigns = originOrder.getOrderCampaigns();
            originRealOrder.orderVip = originOrder.getOrderVip();
        }

        return originRealOrder;
    }

    /**
     * Both bounds are compared in milliseconds against DateUtils.now().
     */
    public static boolean isWithinRefundPeriod(BaseOrder baseOrder) {
        if (PatchProxy.isSupport(new Object[]{baseOrder}, null, patchRedirect, true, "32f2f57294567e1667e699d897349e73",
                4611686018427387904L, new Class[]{BaseOrder.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{baseOrder}, null, patchRedirect, true,
                    "32f2f57294567e1667e699d897349e73", new Class[]{BaseOrder.class}, boolean.class);
        }

        // The window is 72 × 3600 × 1000 = 259,200,000 ms. The result is true only when the
        // current time is strictly after creation and less than that span has passed. A creation
        // time equal to now or in the future gives false, as does exactly 72 hours or more.
        long currentTime = DateUtils.now();
        // refunds are allowed within 72 hours after the order was created
        return !(currentTime <= baseOrder.getCreatedTime() || currentTime - baseOrder.getCreatedTime() >= 72 * 3600 * 1000);
    }
}
