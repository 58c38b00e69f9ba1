/*
 * Builds shift-handover records from local orders and member recharges in a time window, stores
 * them and uploads them. buildRota takes its window start from currentRotaTime and
 * resolveRotaTime. It passes the window's orders to buildRotaSummaries, which starts from
 * queryRechargeSummaries, adds per-operator subtotals, attaches buildVipSummary data and adds the
 * logged-in staff through appendStaffSummary. buildRota then merges those subtotals into one
 * overall summary, and prepareRota stamps ids, device and creator. saveRota and
 * saveRotaWithSummaries write to RotaRepository and then call uploadRotasAsync and uploadRotas2,
 * which can call itself again to continue a backlog. The only shared mutable state is the lazily
 * built dateFormat, guarded by the RotaUtils.class lock.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.bean.StaffResult;
import com.sankuai.erp.base.service.sington.UuidHolder;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeOrderExport;
import com.sankuai.erp.retail.business.data.api.RotaApiProvider;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.rota.RealRota;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaCashBean;
import com.sankuai.erp.retail.business.data.bean.rota.RotaPayBean;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;
import com.sankuai.erp.retail.business.data.bean.rota.RotaUploadRes;
import com.sankuai.erp.retail.business.data.bean.rota.VipSummary;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 交班工具类
 */
public final class RotaUtils {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch pair in this class, including those
     * in the anonymous classes, which declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Created once in generateRotaNo with double-checked locking. Volatile makes the published
     * instance visible to other threads, and every format call runs under the RotaUtils.class lock
     * because a SimpleDateFormat instance is not thread-safe.
     */
    private static volatile SimpleDateFormat dateFormat;

    public RotaUtils() {
        // Each method in this class opens with this guard: when PatchProxy reports a redirect for
        // the method, the call goes to accessDispatch, its result (if any) is returned, and the
        // method's own body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d957d0ff72745cacc520e1f29c338c29", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d957d0ff72745cacc520e1f29c338c29", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * 当前交班的开始时间：当前时间之前最近一次交班的操作时间(operatorTime)。
     * 没有交班记录时依次取首次进入的时间和最早订单的创建时间。
     */
    public static long currentRotaTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "9b55beaa698e8417916d37b46e4babd9", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "9b55beaa698e8417916d37b46e4babd9", new Class[0], Long.TYPE)).longValue();
        }
        // Reads server time once and lets resolveRotaTime look back from it. The result can still
        // be 0 when no source has a value.
        return resolveRotaTime(ServerTime.currentTimeMillis());
    }

    /**
     * Finds the start of the handover window that ends at operatorTime by trying three sources in
     * turn, and moves to the next only while the value is 0. For example, if getLastOperatorTime
     * returns 0 and getFirstEnterTime returns 1000, the result is 1000 and the earliest-order
     * query is never made. If all three return 0, 0 is returned, and callers then use 0 as the
     * window start.
     */
    public static long resolveRotaTime(long operatorTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(operatorTime)}, null, changeRedirect, true, "a25ca9eab2d394a6590d3934c84b9085", 4611686018427387904L, new Class[]{Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Long(operatorTime)}, null, changeRedirect, true, "a25ca9eab2d394a6590d3934c84b9085", new Class[]{Long.TYPE}, Long.TYPE)).longValue();
        }
        long ts = operatorTime;
        // operatorTime为0时取当前时间
        if (ts == 0) {
            ts = ServerTime.currentTimeMillis();
        }
        // The lookup is relative to ts, so a window computed for an earlier operatorTime looks
        // back from that moment rather than from now.
        long startTime = RotaRepository.getInstance().getLastOperatorTime(ts);
        if (startTime == 0) {
            // 没有交班记录时取首次进入的时间
            startTime = DailyReports.getFirstEnterTime();
        }
        if (startTime == 0) {
            // 仍为0时取最早订单的创建时间
            startTime = OrderDbManager.getInstance().queryEarliestCreatedTime();
        }
        return startTime;
    }

    /**
     * Groups the window's orders by creator id into RotaSummary subtotals (summaryType 2). Each
     * summary is linked to four lists held in parallel side arrays keyed by the same id: signed
     * pay rows, cash rows split by paymentType, pay-in rows and pay-out rows. After all orders,
     * every summary gets VIP recharge data, and the logged-in staff member is added when absent.
     * The returned array is never null. Each order's creator must be non-null, because the Long is
     * unboxed for the LongSparseArray lookups.
     */
    private static LongSparseArray<RotaSummary> buildRotaSummaries(List<BaseOrder> orders, long startTime, long endTime) {
        if (PatchProxy.isSupport(new Object[]{orders, new Long(startTime), new Long(endTime)}, null, changeRedirect, true, "b1538e0cf668b013ecb6d34db9ad7230", 4611686018427387904L, new Class[]{List.class, Long.TYPE, Long.TYPE}, LongSparseArray.class)) {
            return (LongSparseArray) PatchProxy.accessDispatch(new Object[]{orders, new Long(startTime), new Long(endTime)}, null, changeRedirect, true, "b1538e0cf668b013ecb6d34db9ad7230", new Class[]{List.class, Long.TYPE, Long.TYPE}, LongSparseArray.class);
        }
        // Seeding from recharge data gives an operator who only took member recharges a subtotal
        // too. Those seeded entries have no rows in the side arrays yet, so the get calls below
        // return null for them.
        LongSparseArray<RotaSummary> rotaSummaryMap = queryRechargeSummaries(startTime, endTime);
        // The side arrays keep the live list objects per creator, so each later order of the same
        // creator appends to the very lists its summary already refers to.
        LongSparseArray<List<RotaPayBean>> rotaPayArr = new LongSparseArray<>();
        LongSparseArray<List<RotaCashBean>> rotaCashArr = new LongSparseArray<>();
        LongSparseArray<List<RotaPayBean>> rotaPayInArr = new LongSparseArray<>();
        LongSparseArray<List<RotaPayBean>> rotaPayOutArr = new LongSparseArray<>();
        RotaSummary rotaSummary;
        if (!ListUtils.isEmpty(orders)) {
            for (BaseOrder order : orders) {
                String creatorNameTmp = order.getCreatorName();
                Long creator = order.getCreator();
                List<RotaPayBean> paySummary;
                List<RotaCashBean> cashSummary;
                List<RotaPayBean> payInSummary;
                List<RotaPayBean> payOutSummary;
                // The summary may come from the recharge seed or from an earlier order. Its name
                // is filled only while it is still empty, so the first non-empty name found is
                // kept.
                if (rotaSummaryMap.get(creator) != null) {
                    rotaSummary = rotaSummaryMap.get(creator);
                    paySummary = rotaPayArr.get(creator);
                    cashSummary = rotaCashArr.get(creator);
                    payInSummary = rotaPayInArr.get(creator);
                    payOutSummary = rotaPayOutArr.get(creator);
                    if (TextUtils.isEmpty(rotaSummary.getRotaOrderOperatorName())) {
                        rotaSummary.setRotaOrderOperatorName(creatorNameTmp == null ? "" : creatorNameTmp);
                    }
                } else {
                    rotaSummary = new RotaSummary();
                    rotaSummary.setRotaOrderOperatorId(order.getCreator());
                    rotaSummary.setRotaOrderOperatorName(creatorNameTmp == null ? "" : creatorNameTmp);
                    paySummary = new ArrayList<>();
                    cashSummary = new ArrayList<>();
                    rotaSummaryMap.put(creator, rotaSummary);
                    rotaPayArr.put(creator, paySummary);
                    rotaCashArr.put(creator, cashSummary);
                    payInSummary = new ArrayList<>();
                    payOutSummary = new ArrayList<>();
                    rotaPayInArr.put(creator, payInSummary);
                    rotaPayOutArr.put(creator, payOutSummary);
                    // Type 2 marks a per-operator subtotal. buildRota gives the merged total type
                    // 1.
                    rotaSummary.setSummaryType(2);
                }
                // These null checks cover summaries seeded by queryRechargeSummaries, whose
                // creator has no entries in the side arrays until its first order arrives here.
                if (paySummary == null) {
                    paySummary = new ArrayList<>();
                    rotaPayArr.put(creator, paySummary);
                }
                if (cashSummary == null) {
                    cashSummary = new ArrayList<>();
                    rotaCashArr.put(creator, cashSummary);
                }
                if (payInSummary == null) {
                    payInSummary = new ArrayList<>();
                    rotaPayInArr.put(creator, payInSummary);
                }
                if (payOutSummary == null) {
                    payOutSummary = new ArrayList<>();
                    rotaPayOutArr.put(creator, payOutSummary);
                }
                // Every payment of the order is counted, whatever its paymentType. orderNum in
                // both lists therefore counts payments, not orders.
                List<OrderPayment> payments = order.getOrderPayments();
                //计算支付方式明细
                if (CollectionUtils.isNoneEmpty(payments)) {
                    for (OrderPayment payment : payments) {
                        // Example: a payment named X of 50 (paymentType 0) and a refund X of 20
                        // (paymentType 1) give two cash rows, 50 and 20. The pay row X gets payed
                        // 30 and orderNum 2, because paymentAmount signs refunds negative and
                        // anything else as 0.
                        accumulateCashBean(cashSummary, payment, order);
                        RotaPayBean payBean = findOrCreatePayBean(paySummary, payment);
                        payBean.setOrderNum(payBean.getOrderNum() + 1);
                        payBean.setPayed(payBean.getPayed() + paymentAmount(payment, order));
                        // 现金支付累计到总现金
                        if (payment.getPayType() == 1) {
                            rotaSummary.setTotalCash(rotaSummary.getTotalCash() + paymentAmount(payment, order));
                        }
                    }
                }
                // Only the first payment decides whether the whole order counts as a settlement
                // (paymentType 0) or a refund (1). An order with no payments, or whose first
                // payment has another type, changes none of the counters or in/out lists below.
                OrderPayment firstPayment = CollectionUtils.isNoneEmpty(payments) ? payments.get(0) : null;
                if (firstPayment != null && firstPayment.getPaymentType() == 0) {
                    // 开单数量
                    rotaSummary.setSettlementOrderCount(rotaSummary.getSettlementOrderCount() + 1);
                    // totalAmount nets settlements against refunds, while totalOrderAmount grows
                    // only on settlements. A sale with receivable 100 and a refund with receivable
                    // 30 leave totalAmount 70 and totalOrderAmount at the sale's amount.
                    rotaSummary.setTotalAmount(rotaSummary.getTotalAmount() + order.getReceivable());
                    rotaSummary.setTotalOrderAmount(rotaSummary.getTotalOrderAmount() + order.getAmount());
                } else if (firstPayment != null && firstPayment.getPaymentType() == 1){
                    // 退款数量
                    rotaSummary.setRefundOrderCount(rotaSummary.getRefundOrderCount() + 1);
                    rotaSummary.setTotalAmount(rotaSummary.getTotalAmount() - order.getReceivable());
                    // Goods are counted only for refund orders, through
                    // OrderStatistics.countGoodsItems.
                    rotaSummary.setRefundsGoodsNum(rotaSummary.getRefundsGoodsNum() + OrderStatistics.countGoodsItems(order));
                }
                // Setting the lists again after each order keeps the summary pointing at the
                // side-array lists, including any that the null checks above just created.
                rotaSummary.setPaySummaryWithBean(paySummary);
                rotaSummary.setCashSummaryWithBean(cashSummary);

                if (firstPayment != null && firstPayment.getPaymentType() == 0) {
                    // 累计抹零
                    rotaSummary.setTotalOddment(rotaSummary.getTotalOddment() + order.getOddment());
                    // 累计自动抹零
                    rotaSummary.setTotalAutoOddment(rotaSummary.getTotalAutoOddment() + order.getAutoOddment());
                    // 累计优惠
                    OrderDetailPromotionInfo promotionInfo = OrderUtils.getPromotionInfo(order);
                    // 累计优惠 = 各项订单优惠之和
                    rotaSummary.setTotalDiscountAmount(
                            rotaSummary.getTotalDiscountAmount() + promotionInfo.orderSpecial + promotionInfo.orderSecondDiscount + promotionInfo.orderDiscount + promotionInfo.orderReduce
                                    + promotionInfo.orderMember + promotionInfo.orderMemberDiscount + promotionInfo.orderPointsDiscount);

                    // Pay-in rows are keyed by payName alone and hold unsigned actual-paid
                    // amounts. A row is added only when no row of that name exists, so names stay
                    // unique and at most one row is updated per payment.
                    List<OrderPayment> orderPayments = order.getOrderPayments();
                    if (CollectionUtils.isNoneEmpty(orderPayments)) {
                        for (OrderPayment orderPayment : orderPayments) {
                            RotaPayBean payInBean = null;
                            if (!ListUtils.isEmpty(payInSummary)) {
                                for (RotaPayBean bean : payInSummary) {
                                    if (bean.getPayName().equals(orderPayment.getPayName())) {
                                        bean.setPayed(bean.getPayed() + OrderStatistics.getActualPaid(orderPayment, order));
                                        bean.setOrderNum(bean.getOrderNum() + 1);
                                        payInBean = bean;
                                    }
                                }
                            }
                            if (payInBean == null) {
                                payInBean = new RotaPayBean();
                                payInBean.setPayType(orderPayment.getPayType());
                                payInBean.setPayName(orderPayment.getPayName());
                                payInBean.setPayed(OrderStatistics.getActualPaid(orderPayment, order));
                                payInBean.setOrderNum(1);
                                payInSummary.add(payInBean);
                            }
                        }
                    }
                } else if (firstPayment != null && firstPayment.getPaymentType() == 1) {
                    // Refund orders fill the pay-out list the same way. Amounts stay positive
                    // here, unlike the signed pay list above.
                    List<OrderPayment> orderPayments = order.getOrderPayments();
                    if (CollectionUtils.isNoneEmpty(orderPayments)) {
                        for (OrderPayment orderPayment : orderPayments) {
                            RotaPayBean payOutBean = null;
                            if (!ListUtils.isEmpty(payOutSummary)) {
                                for (RotaPayBean bean : payOutSummary) {
                                    if (bean.getPayName().equals(orderPayment.getPayName())) {
                                        bean.setPayed(bean.getPayed() + OrderStatistics.getActualPaid(orderPayment, order));
                                        bean.setOrderNum(bean.getOrderNum() + 1);
                                        payOutBean = bean;
                                    }
                                }
                            }
                            if (payOutBean == null) {
                                payOutBean = new RotaPayBean();
                                payOutBean.setPayType(orderPayment.getPayType());
                                payOutBean.setPayName(orderPayment.getPayName());
                                payOutBean.setPayed(OrderStatistics.getActualPaid(orderPayment, order));
                                payOutBean.setOrderNum(1);
                                payOutSummary.add(payOutBean);
                            }
                        }
                    }
                }

                rotaSummary.setPayInSummaryWithBean(payInSummary);
                rotaSummary.setPayOutSummaryWithBean(payOutSummary);

            }
        }
        // 计算vip
        for (int i = 0; i < rotaSummaryMap.size(); i++) {
            long key = rotaSummaryMap.keyAt(i);
            RotaSummary tmp = rotaSummaryMap.get(key);
            tmp.setVipSummaryWithObject(buildVipSummary(startTime, endTime, tmp.getRotaOrderOperatorId()));
        }
        // Runs after the VIP loop, so an entry added for the staff member builds its own VIP data
        // inside appendStaffSummary.
        return appendStaffSummary(startTime, endTime, rotaSummaryMap);
    }


    /**
     * Signs an actual-paid amount by direction: collections (0) positive, refunds (1) negative,
     * and any other type 0. Example: a refund whose getActualPaid is 20 yields -20.
     */
    private static long paymentAmount(OrderPayment payment, BaseOrder order) {
        if (PatchProxy.isSupport(new Object[]{payment, order}, null, changeRedirect, true, "b7f835ddc659add7b32f2c8443067c68", 4611686018427387904L, new Class[]{OrderPayment.class, BaseOrder.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{payment, order}, null, changeRedirect, true, "b7f835ddc659add7b32f2c8443067c68", new Class[]{OrderPayment.class, BaseOrder.class}, Long.TYPE)).longValue();
        }
        switch (payment.getPaymentType()) {
            case 0:  //收款
                return OrderStatistics.getActualPaid(payment, order);
            case 1:  //退款
                return (-1) * OrderStatistics.getActualPaid(payment, order);
            default:  // 其他
                return 0;
        }
    }

    /**
     * Adds the payment to the cash row matching both payName and paymentType, so collections and
     * refunds of one pay name stay in separate rows. Amounts here are unsigned. Each payment adds
     * one to the row's orderNum. A new row is dropped when cashSummary is null, which
     * buildRotaSummaries never passes.
     */
    private static void accumulateCashBean(List<RotaCashBean> cashSummary, OrderPayment payment, BaseOrder order) {
        if (PatchProxy.isSupport(new Object[]{cashSummary, payment, order}, null, changeRedirect, true, "28eb947176bbe8cf4973547b81a25038", 4611686018427387904L, new Class[]{List.class, OrderPayment.class, BaseOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cashSummary, payment, order}, null, changeRedirect, true, "28eb947176bbe8cf4973547b81a25038", new Class[]{List.class, OrderPayment.class, BaseOrder.class}, Void.TYPE);
            return;
        }
        boolean found = false;
        if (CollectionUtils.isNoneEmpty(cashSummary)) {
            for (RotaCashBean bean : cashSummary) {
                // The loop stops at the first match. New rows are created only on a miss, so the
                // (payName, paymentType) pairs stay unique within the list.
                if (bean.getPayName().equals(payment.getPayName()) && bean.getPaymentType() == payment.getPaymentType()) {
                    bean.setPayed(bean.getPayed() + OrderStatistics.getActualPaid(payment, order));
                    bean.setOrderNum(bean.getOrderNum() + 1);
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            RotaCashBean cash = new RotaCashBean();
            cash.setPayType(payment.getPayType());
            cash.setPayName(payment.getPayName());
            cash.setPayed(OrderStatistics.getActualPaid(payment, order));
            cash.setOrderNum(cash.getOrderNum() + 1);
            cash.setPaymentType(payment.getPaymentType());
            if (cashSummary != null) {
                cashSummary.add(cash);
            }
        }
    }

    /**
     * Returns the pay row the payment should add to, creating and appending it when missing, with
     * payed and orderNum left at their initial values for the caller to raise. Every payment with
     * payType 1 folds into one row named "总现金", whatever its own payName. Other payments match by
     * payName.
     */
    private static RotaPayBean findOrCreatePayBean(List<RotaPayBean> summary, OrderPayment payment) {
        if (PatchProxy.isSupport(new Object[]{summary, payment}, null, changeRedirect, true, "ccda1cf955c1c901f755b0574ea4e7e3", 4611686018427387904L, new Class[]{List.class, OrderPayment.class}, RotaPayBean.class)) {
            return (RotaPayBean) PatchProxy.accessDispatch(new Object[]{summary, payment}, null, changeRedirect, true, "ccda1cf955c1c901f755b0574ea4e7e3", new Class[]{List.class, OrderPayment.class}, RotaPayBean.class);
        }
        if (ListUtils.isNotEmpty(summary)) {
            for (RotaPayBean bean : summary) {
                if (payment.getPayType() == 1 && bean.getPayName().equals("总现金") ||
                        bean.getPayName().equals(payment.getPayName())) {
                    return bean;
                }
            }
        }
        RotaPayBean bean = new RotaPayBean();
        bean.setPayType(payment.getPayType());
        bean.setPayName(payment.getPayType() == 1 ? "总现金" : payment.getPayName());
        // With a null list the new row is still returned, so the caller's additions land on an
        // object that nothing keeps.
        if (summary != null) {
            summary.add(bean);
        }
        return bean;
    }

    /**
     * Makes sure the logged-in staff member has a subtotal even with no orders or recharges in the
     * window. Without staff, or when the id is already present, the array comes back unchanged.
     * Otherwise an empty type-2 summary is added, with four empty lists and its own VIP data. The
     * same array instance is returned in every case.
     */
    private static LongSparseArray<RotaSummary> appendStaffSummary(long startTime, long endTime, LongSparseArray<RotaSummary> rotaSummaryArr) {
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime), rotaSummaryArr}, null, changeRedirect, true, "3c583504ba6ffea5326539044adc0d21", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, LongSparseArray.class}, LongSparseArray.class)) {
            return (LongSparseArray) PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime), rotaSummaryArr}, null, changeRedirect, true, "3c583504ba6ffea5326539044adc0d21", new Class[]{Long.TYPE, Long.TYPE, LongSparseArray.class}, LongSparseArray.class);
        }
        StaffResult.Staff staff = PassportManager.getStaff();
        if (staff == null) {
            return rotaSummaryArr;
        }
        // The id is narrowed through intValue and then widened to long, and that value is the key
        // compared with order creator ids.
        long staffId = staff.bizAccId.intValue();
        String creatorNameTmp = String.valueOf(staff.name);
        RotaSummary rotaSummary;
        if (rotaSummaryArr.get(staffId) != null) {
            // 当前员工已有小计，不用生成
            return rotaSummaryArr;
        } else {
            rotaSummary = new RotaSummary();
            rotaSummary.setRotaOrderOperatorId(staffId);
            rotaSummary.setRotaOrderOperatorName(creatorNameTmp);
            rotaSummary.setSummaryType(2);
            List<RotaPayBean> rotaPayBeans = new ArrayList<>();
            List<RotaCashBean> rotaCashBeans = new ArrayList<>();
            List<RotaPayBean> rotaPayInBeans = new ArrayList<>();
            List<RotaPayBean> rotaPayOutBeans = new ArrayList<>();
            rotaSummary.setPaySummaryWithBean(rotaPayBeans);
            rotaSummary.setCashSummaryWithBean(rotaCashBeans);
            rotaSummary.setPayInSummaryWithBean(rotaPayInBeans);
            rotaSummary.setPayOutSummaryWithBean(rotaPayOutBeans);
            rotaSummary.setVipSummaryWithObject(buildVipSummary(startTime, endTime, rotaSummary.getRotaOrderOperatorId()));
            rotaSummaryArr.put(staffId, rotaSummary);
        }
        return rotaSummaryArr;
    }


    /**
     * Builds one type-2 summary per recharge operator in [start, end]. Each has empty pay and cash
     * lists and no in/out lists. An empty or null query result yields an empty array, never null,
     * which buildRotaSummaries relies on when it uses the result as its starting map.
     */
    private static LongSparseArray<RotaSummary> queryRechargeSummaries(long start, long end) {
        if (PatchProxy.isSupport(new Object[]{new Long(start), new Long(end)}, null, changeRedirect, true, "7635637d92d83e969602b4d46fe36e71", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, LongSparseArray.class)) {
            return (LongSparseArray) PatchProxy.accessDispatch(new Object[]{new Long(start), new Long(end)}, null, changeRedirect, true, "7635637d92d83e969602b4d46fe36e71", new Class[]{Long.TYPE, Long.TYPE}, LongSparseArray.class);
        }
        List<MemberRechargeOrderExport> rechargeOrders = MemberServiceLoader.loadService().queryRechargeDetailByTime(AppUtils.getApplication(), start, end);
        LongSparseArray<RotaSummary> rotaSummaryMap = new LongSparseArray<>();
        if (ListUtils.isEmpty(rechargeOrders)) {
            return rotaSummaryMap;
        }
        for (MemberRechargeOrderExport order : rechargeOrders) {
            RotaSummary vipRotaSummary;
            Long vipOperatorId = order.getBizAccid();
            Long operatorId = vipOperatorId;
            // The Long id is unboxed here, so a recharge row must carry a non-null operator id.
            if (rotaSummaryMap.get(operatorId) != null) {
                vipRotaSummary = rotaSummaryMap.get(operatorId);
                if (TextUtils.isEmpty(vipRotaSummary.getRotaOrderOperatorName())) {
                    vipRotaSummary.setRotaOrderOperatorName(order.getBizAccName() == null ? "" : order.getBizAccName());
                }
            } else {
                vipRotaSummary = new RotaSummary();
                vipRotaSummary.setRotaOrderOperatorId(order.getBizAccid());
                vipRotaSummary.setRotaOrderOperatorName(order.getBizAccName() == null ? "" : order.getBizAccName());
                rotaSummaryMap.put(vipOperatorId, vipRotaSummary);
                vipRotaSummary.setSummaryType(2);
                List<RotaPayBean> vipPaySummary = new ArrayList<>();
                List<RotaCashBean> vipCashSummary = new ArrayList<>();
                vipRotaSummary.setPaySummaryWithBean(vipPaySummary);
                vipRotaSummary.setCashSummaryWithBean(vipCashSummary);
            }
            // This runs once per recharge row, so an operator with several recharges has the same
            // VIP query repeated, and the last result is kept.
            vipRotaSummary.setVipSummaryWithObject(buildVipSummary(start, end, operatorId));
        }
        return rotaSummaryMap;
    }

    /**
     * 计算交班始末时间，交班开单信息等
     */
    public static RealRota buildRota(com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> activity, long operatorTime) {
        if (PatchProxy.isSupport(new Object[]{activity, new Long(operatorTime)}, null, changeRedirect, true, "6a198bde93f0089c1cd1703a981a6793", 4611686018427387904L, new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, Long.TYPE}, RealRota.class)) {
            return (RealRota) PatchProxy.accessDispatch(new Object[]{activity, new Long(operatorTime)}, null, changeRedirect, true, "6a198bde93f0089c1cd1703a981a6793", new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, Long.TYPE}, RealRota.class);
        }
        Rota rota = new Rota();
        // The window start always comes from currentRotaTime, which looks back from server time,
        // not from operatorTime. Orders are then read between that start and operatorTime.
        long operateStartTime = currentRotaTime();
        List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(operateStartTime, operatorTime);

        // Collects the local ids of the orders in the window, which are stored on the rota and
        // carried into RealRota.rotaOrders.
        List<String> rotaOrders = new ArrayList<>();

        if (!ListUtils.isEmpty(orders)) {
            for (BaseOrder baseOrder : orders) {
                rotaOrders.add(baseOrder.getLocalId());
            }
        }

        //小记
        LongSparseArray<RotaSummary> orderRotaSummaryArray = buildRotaSummaries(orders, operateStartTime, operatorTime);

        // Type 1 marks the overall total built from all per-operator subtotals.
        RotaSummary rotaSummary = new RotaSummary();
        rotaSummary.setSummaryType(1);

        List<Long> rotaRecorderOperatorIds = new ArrayList<>();
        List<String> rotaRecorderOperatorNames = new ArrayList<>();
        List<RotaPayBean> rotaPaySummary = new ArrayList<>();
        List<RotaPayBean> rotaPayInSummary = new ArrayList<>();
        List<RotaPayBean> rotaPayOutSummary = new ArrayList<>();
        List<RotaCashBean> rotaCashSummary = new ArrayList<>();
        long rotaTotalOrderAmount = 0;
        long rotaTotalAmount = 0;
        long rotaTotalOddment = 0;
        long rotaTotalAutoOddment = 0;
        long rotaTotalDiscountAmount = 0;
        long rotaTotalCash = 0;
        int rotaTotalGoodsNum = 0;
        int rotaRefundCount = 0;
        int rotaOrderCount = 0;

        // Merges the subtotals. Pay, pay-in and pay-out rows merge by payName, and cash rows merge
        // by payName plus paymentType, adding payed and orderNum. Example: two operators with
        // "总现金" rows of 30 (2 payments) and 50 (1 payment) give one total row of 80 with orderNum
        // 3. Operator ids and names are collected in LongSparseArray key order, which is ascending
        // id.
        for (int i = 0; i < orderRotaSummaryArray.size(); i++) {

            long key = orderRotaSummaryArray.keyAt(i);
            RotaSummary rotaSummaryTmp = orderRotaSummaryArray.get(key);
            rotaRecorderOperatorIds.add(rotaSummaryTmp.getRotaOrderOperatorId());
            rotaRecorderOperatorNames.add(rotaSummaryTmp.getRotaOrderOperatorName());

            List<RotaPayBean> rotaPaySummaryTmp = rotaSummaryTmp.getPaySummaryWithBean();
            // Summaries seeded only from recharges have no pay-in or pay-out list of their own
            // unless an order reached them. The loops below expect every summary to carry these
            // lists as non-null.
            for (RotaPayBean rotaPayBean : rotaPaySummaryTmp) {
                RotaPayBean tmp = null;
                for (RotaPayBean payBean : rotaPaySummary) {
                    if (payBean.getPayName().equals(rotaPayBean.getPayName())) {
                        payBean.setPayed(payBean.getPayed() + rotaPayBean.getPayed());
                        payBean.setOrderNum(payBean.getOrderNum() + rotaPayBean.getOrderNum());
                        tmp = payBean;
                        break;
                    }
                }
                if (tmp == null) {
                    tmp = new RotaPayBean();
                    tmp.setPayType(rotaPayBean.getPayType());
                    tmp.setPayName(rotaPayBean.getPayName());
                    tmp.setPayed(rotaPayBean.getPayed());
                    tmp.setOrderNum(rotaPayBean.getOrderNum());
                    rotaPaySummary.add(tmp);
                }
            }

            List<RotaPayBean> rotaPayInSummaryTmp = rotaSummaryTmp.getPayInSummaryWithBean();
            for (RotaPayBean rotaPayBean : rotaPayInSummaryTmp) {
                RotaPayBean tmp = null;
                for (RotaPayBean payBean : rotaPayInSummary) {
                    if (payBean.getPayName().equals(rotaPayBean.getPayName())) {
                        payBean.setPayed(payBean.getPayed() + rotaPayBean.getPayed());
                        payBean.setOrderNum(payBean.getOrderNum() + rotaPayBean.getOrderNum());
                        tmp = payBean;
                        break;
                    }
                }
                if (tmp == null) {
                    tmp = new RotaPayBean();
                    tmp.setPayType(rotaPayBean.getPayType());
                    tmp.setPayName(rotaPayBean.getPayName());
                    tmp.setPayed(rotaPayBean.getPayed());
                    tmp.setOrderNum(rotaPayBean.getOrderNum());
                    rotaPayInSummary.add(tmp);
                }
            }

            List<RotaPayBean> rotaPayOutSummaryTmp = rotaSummaryTmp.getPayOutSummaryWithBean();
            for (RotaPayBean rotaPayBean : rotaPayOutSummaryTmp) {
                RotaPayBean tmp = null;
                for (RotaPayBean payBean : rotaPayOutSummary) {
                    if (payBean.getPayName().equals(rotaPayBean.getPayName())) {
                        payBean.setPayed(payBean.getPayed() + rotaPayBean.getPayed());
                        payBean.setOrderNum(payBean.getOrderNum() + rotaPayBean.getOrderNum());
                        tmp = payBean;
                        break;
                    }
                }
                if (tmp == null) {
                    tmp = new RotaPayBean();
                    tmp.setPayType(rotaPayBean.getPayType());
                    tmp.setPayName(rotaPayBean.getPayName());
                    tmp.setPayed(rotaPayBean.getPayed());
                    tmp.setOrderNum(rotaPayBean.getOrderNum());
                    rotaPayOutSummary.add(tmp);
                }
            }

            List<RotaCashBean> rotaCashSummaryTmp = rotaSummaryTmp.getCashSummaryWithBean();
            for (RotaCashBean rotaCashBean : rotaCashSummaryTmp) {
                RotaCashBean tmp = null;
                for (RotaCashBean cashBean : rotaCashSummary) {
                    if (cashBean.getPayName().equals(rotaCashBean.getPayName()) && cashBean.getPaymentType() == rotaCashBean.getPaymentType()) {
                        cashBean.setPayed(cashBean.getPayed() + rotaCashBean.getPayed());
                        cashBean.setOrderNum(cashBean.getOrderNum() + rotaCashBean.getOrderNum());
                        tmp = cashBean;
                        break;
                    }
                }
                if (tmp == null) {
                    tmp = new RotaCashBean();
                    tmp.setPayType(rotaCashBean.getPayType());
                    tmp.setPayName(rotaCashBean.getPayName());
                    tmp.setPayed(rotaCashBean.getPayed());
                    tmp.setPaymentType(rotaCashBean.getPaymentType());
                    tmp.setOrderNum(rotaCashBean.getOrderNum());
                    rotaCashSummary.add(tmp);
                }
            }

            rotaOrderCount += rotaSummaryTmp.getSettlementOrderCount();
            rotaRefundCount += rotaSummaryTmp.getRefundOrderCount();
            // Only refund goods are counted in this total, matching how buildRotaSummaries fills
            // refundsGoodsNum.
            rotaTotalGoodsNum += rotaSummaryTmp.getRefundsGoodsNum();
            rotaTotalAmount += rotaSummaryTmp.getTotalAmount();
            rotaTotalOrderAmount += rotaSummaryTmp.getTotalOrderAmount();
            rotaTotalOddment += rotaSummaryTmp.getTotalOddment();
            rotaTotalAutoOddment += rotaSummaryTmp.getTotalAutoOddment();
            rotaTotalDiscountAmount += rotaSummaryTmp.getTotalDiscountAmount();
            rotaTotalCash += rotaSummaryTmp.getTotalCash();
        }

        rotaSummary.setSettlementOrderCount(rotaOrderCount);
        rotaSummary.setRefundOrderCount(rotaRefundCount);
        rotaSummary.setRefundsGoodsNum(rotaTotalGoodsNum);
        rotaSummary.setTotalAmount(rotaTotalAmount);
        rotaSummary.setTotalOrderAmount(rotaTotalOrderAmount);
        rotaSummary.setTotalOddment(rotaTotalOddment);
        rotaSummary.setTotalAutoOddment(rotaTotalAutoOddment);
        rotaSummary.setTotalDiscountAmount(rotaTotalDiscountAmount);
        rotaSummary.setTotalCash(rotaTotalCash);
        rotaSummary.setPaySummaryWithBean(rotaPaySummary);
        rotaSummary.setPayInSummaryWithBean(rotaPayInSummary);
        rotaSummary.setPayOutSummaryWithBean(rotaPayOutSummary);
        rotaSummary.setCashSummaryWithBean(rotaCashSummary);
        // bizId 0 makes buildVipSummary query recharges of every operator in the window, not a
        // single one.
        rotaSummary.setVipSummaryWithObject(buildVipSummary(operateStartTime, operatorTime, 0));

        // The rota carries the same totals as the type-1 summary, plus the operator lists, the
        // order ids and the requested operatorTime.
        rota.setRotaOrderOperatorIds(rotaRecorderOperatorIds);
        rota.setRotaOrderOperatorNames(rotaRecorderOperatorNames);
        rota.setRefundsGoodsNum(rotaTotalGoodsNum);
        rota.setSettlementOrderCount(rotaOrderCount);
        rota.setRefundOrderCount(rotaRefundCount);
        rota.setTotalAmount(rotaTotalAmount);
        rota.setTotalOrderAmount(rotaTotalOrderAmount);
        rota.setTotalOddment(rotaTotalOddment);
        rota.setTotalAutoOddment(rotaTotalAutoOddment);
        rota.setTotalDiscountAmount(rotaTotalDiscountAmount);
        rota.setTotalCash(rotaTotalCash);
        rota.setRotaOrders(rotaOrders);
        rota.setOperatorTime(operatorTime);

        // The per-operator subtotals come first in the list and the type-1 total last.
        List<RotaSummary> summaries = new ArrayList<>();
        for (int i = 0; i < orderRotaSummaryArray.size(); i++) {
            summaries.add(orderRotaSummaryArray.get(orderRotaSummaryArray.keyAt(i)));
        }
        summaries.add(rotaSummary);
        // No lifecycle provider is passed, and the result is null wherever prepareRota returns
        // null.
        return prepareRota(null, rota, summaries);
    }

    /**
     * 准备Rota数据。
     *
     * @param activity      生命周期绑定对象
     * @param rota          Rota数据
     * @param rotaSummarys  交班小记
     * @return rota为空、小记为空或租户id无法解析时返回null。
     */
    public static RealRota prepareRota(com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> activity, Rota rota, List<RotaSummary> rotaSummarys) {
        if (PatchProxy.isSupport(new Object[]{activity, rota, rotaSummarys}, null, changeRedirect, true, "5bccfda346f4b4d0ff1e8ed3741cb546", 4611686018427387904L, new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, Rota.class, List.class}, RealRota.class)) {
            return (RealRota) PatchProxy.accessDispatch(new Object[]{activity, rota, rotaSummarys}, null, changeRedirect, true, "5bccfda346f4b4d0ff1e8ed3741cb546", new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, Rota.class, List.class}, RealRota.class);
        }
        if (rota == null) {
            return null;
        }
        if (ListUtils.isEmpty(rotaSummarys)) {
            return null;
        }

        // The single timestamp is reused as createdTime, as the default operatorTime, for the rota
        // number and for every summary. The whole record therefore shares one moment.
        long now = DateUtils.now();

        rota.setCreatedTime(now);

        if (rota.getOperatorTime() == 0) {         // 如果operatorTime不做处理没有经过计算的话
            rota.setOperatorTime(now);              //那么operatorTime为0，设定为当前时间
        }

        // A non-empty imei that differs from the compared literal is used as the device id.
        // Otherwise the uuid from UuidHolder is used. uploadRotas2 skips passed-in rotas whose
        // device id is empty.
        if (!TextUtils.isEmpty(DeviceInfo.imei) && !DeviceInfo.imei.equals("000000000000000")) {
            rota.setDeviceId(DeviceInfo.imei);
        } else {
            rota.setDeviceId(UuidHolder.getUuid());
        }

        // A value that cannot be parsed aborts the whole preparation with null. An empty value
        // just leaves tenantId unset.
        if (!TextUtils.isEmpty(PassportManager.getAvatarUrl())) {
            try {
                rota.setTenantId(Long.parseLong(PassportManager.getAvatarUrl()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }

        // Unlike the tenant id, a value that cannot be parsed here is only printed, and
        // preparation continues without a poiId.
        if (!TextUtils.isEmpty(PassportManager.getUserName())) {
            try {
                rota.setPoiId(Long.parseLong(PassportManager.getUserName()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String creatorName = "";
        long creatorId = 0;

        // Without staff, creator and handover operator stay unset on the rota, and the summaries
        // below keep their creator fields too.
        if (PassportManager.getStaff() != null) {
            creatorId = PassportManager.getStaff().bizAccId.intValue();
            creatorName = "" + PassportManager.getStaff().name;

            rota.setCreator(creatorId);
            rota.setCreatorName(creatorName);

            // 设置交班人
            rota.setRotaOperatorId(creatorId);
            rota.setRotaOperatorName(creatorName);
        }

        // An existing localRotaId is kept, so preparing the same rota twice does not consume a
        // second sequence number.
        if (TextUtils.isEmpty(rota.getLocalRotaId())) {
            String rotaNo = generateRotaNo(now, false);
            rota.setLocalRotaId(rotaNo);
        }

        String localRotaId = rota.getLocalRotaId();

        // Every summary is tied to the rota through the same localRotaId and timestamp.
        for (int i = 0; i < rotaSummarys.size(); i++) {
            RotaSummary summary = rotaSummarys.get(i);
            summary.setLocalRotaId(localRotaId);
            summary.setCreatedTime(now);
            if (PassportManager.getStaff() != null) {
                summary.setCreator(creatorId);
                summary.setCreatorName(creatorName);
            }
        }

        // The wrapper holds the same list object as rota.getRotaOrders(). saveRota later writes
        // rotaOrders back onto the rota.
        RealRota realRota = new RealRota();
        realRota.rota = rota;
        realRota.rotaSummarys = rotaSummarys;
        realRota.rotaOrders = rota.getRotaOrders();

        return realRota;
    }


    /**
     * Totals member recharges in the window, for one operator or, with bizId 0, for all. amount
     * and receiveAmount both sum getAmount. Rows are grouped by pay type name, and rows with an
     * empty name go under "未知". A group's payType comes from its first order. Example: recharges
     * of 100 under name A, 50 under A and 30 with no name give amount 180, an A row of 150 and a
     * "未知" row of 30. With no recharges, vipPayBeans keeps whatever VipSummary starts with.
     */
    public static VipSummary buildVipSummary(long operatorStartTime, long operatorEndTime, long bizId) {
        if (PatchProxy.isSupport(new Object[]{new Long(operatorStartTime), new Long(operatorEndTime), new Long(bizId)}, null, changeRedirect, true, "2403d8f08b28f73839055194e9f72c79", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, VipSummary.class)) {
            return (VipSummary) PatchProxy.accessDispatch(new Object[]{new Long(operatorStartTime), new Long(operatorEndTime), new Long(bizId)}, null, changeRedirect, true, "2403d8f08b28f73839055194e9f72c79", new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, VipSummary.class);
        }
        VipSummary ret = new VipSummary();
        List<MemberRechargeOrderExport> rechargeOrders;
        if (bizId == 0) {
            rechargeOrders = MemberServiceLoader.loadService().queryRechargeDetailByTime(AppUtils.getApplication(), operatorStartTime, operatorEndTime);
        } else {
            rechargeOrders = MemberServiceLoader.loadService().queryRechargeDetailByBizIdAndTime(AppUtils.getApplication(), operatorStartTime, operatorEndTime, bizId);
        }
        if (!ListUtils.isEmpty(rechargeOrders)) {
            Map<String, VipSummary.VipPayBean> payBeanMap = new HashMap<>();
            for (MemberRechargeOrderExport order : rechargeOrders) {
                ret.amount += order.getAmount();
                ret.receiveAmount += order.getAmount();
                String payName = order.getPayTypeName();
                if (!TextUtils.isEmpty(payName)) {
                    if (payBeanMap.containsKey(payName)) {
                        VipSummary.VipPayBean vipPayBean = payBeanMap.get(payName);
                        vipPayBean.payAmount += order.getAmount();
                        payBeanMap.put(payName, vipPayBean);
                    } else {
                        VipSummary.VipPayBean newVipPayBean = new VipSummary.VipPayBean();
                        newVipPayBean.payName = payName;
                        newVipPayBean.payType = order.getPayTypeId();
                        newVipPayBean.payAmount += order.getAmount();
                        payBeanMap.put(payName, newVipPayBean);
                    }
                } else {
                    if (payBeanMap.containsKey("未知")) {
                        VipSummary.VipPayBean vipPayBean = payBeanMap.get("未知");
                        vipPayBean.payAmount += order.getAmount();
                        payBeanMap.put("未知", vipPayBean);
                    } else {
                        VipSummary.VipPayBean newVipPayBean = new VipSummary.VipPayBean();
                        newVipPayBean.payName = "未知";
                        newVipPayBean.payType = order.getPayTypeId();
                        newVipPayBean.payAmount += order.getAmount();
                        payBeanMap.put("未知", newVipPayBean);
                    }
                }
            }
            // The order of the rows follows HashMap iteration order, which is unspecified.
            ret.vipPayBeans = new ArrayList<>(payBeanMap.values());
        }
        return ret;
    }

    /**
     * Writes a prepared RealRota to the repository. It returns without doing anything when the
     * wrapper, its rota or its summaries are missing. The wrapper's order list is copied back onto
     * the rota, and every summary is stamped again with the rota's current localRotaId, so both
     * stay consistent if they were changed after prepareRota.
     */
    public static void saveRota(RealRota rr) {
        if (PatchProxy.isSupport(new Object[]{rr}, null, changeRedirect, true, "7af5e5f6bf81c15df67b75402d67716d", 4611686018427387904L, new Class[]{RealRota.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rr}, null, changeRedirect, true, "7af5e5f6bf81c15df67b75402d67716d", new Class[]{RealRota.class}, Void.TYPE);
            return;
        }
        if (rr == null || rr.rota == null || ListUtils.isEmpty(rr.rotaSummarys)) {
            return;
        }
        rr.rota.setRotaOrders(rr.rotaOrders);
        for (RotaSummary summary : rr.rotaSummarys) {
            summary.setLocalRotaId(rr.rota.getLocalRotaId());
        }
        saveRotaWithSummaries(rr.rota, rr.rotaSummarys);
    }


    /**
     * Saves the rota with its summaries, then starts an upload of just this rota. withUnUploaded
     * is false, so no backlog is pulled from the repository and no continuation follows.
     */
    public static void saveRotaWithSummaries(Rota rota, List<RotaSummary> rotaSummarys) {
        if (PatchProxy.isSupport(new Object[]{rota, rotaSummarys}, null, changeRedirect, true, "2395055e6cb98c65a3c855b7d6cbf64c", 4611686018427387904L, new Class[]{Rota.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rota, rotaSummarys}, null, changeRedirect, true, "2395055e6cb98c65a3c855b7d6cbf64c", new Class[]{Rota.class, List.class}, Void.TYPE);
            return;
        }
        RotaRepository rotaRepository = RotaRepository.getInstance();
        rotaRepository.saveRota(rota, rotaSummarys);
        List<Rota> rotas = new ArrayList<>();
        rotas.add(rota);
        uploadRotasAsync(null, rotas, false);
    }

    /**
     * 打印交班
     *
     * @param rota 交班数据
     */
    public static void persistRota(Rota rota) {
        if (PatchProxy.isSupport(new Object[]{rota}, null, changeRedirect, true, "3672cb9c300eb234a9ce9b5e3717737b", 4611686018427387904L, new Class[]{Rota.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rota}, null, changeRedirect, true, "3672cb9c300eb234a9ce9b5e3717737b", new Class[]{Rota.class}, Void.TYPE);
            return;
        }
        RetailPrintHelper.printHandOver(RetailPrintHelper.buildHandOverBean(rota), null);
    }

    /**
     * 生成交班的NO，根据时间戳生成：yyyyMMddHHmmss + "0000" + 标志位 + 5位序号
     *
     * @param ts 时间戳
     */
    public static String generateRotaNo(long ts, boolean isCreateByWeb) {
        if (PatchProxy.isSupport(new Object[]{new Long(ts), new Byte(isCreateByWeb ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "81827fbe6e603299f3b0417a997b485e", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(ts), new Byte(isCreateByWeb ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "81827fbe6e603299f3b0417a997b485e", new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        }
        if (dateFormat == null) {
            synchronized (RotaUtils.class) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        // Formatting is done under the class lock because the shared SimpleDateFormat keeps
        // internal state while formatting.
        synchronized (RotaUtils.class) {
            builder.append(dateFormat.format(ts));
        }
        return builder.append("0000").append(isCreateByWeb ? 1 : 0).append(String.format(Locale.getDefault(), "%05d", RotaRepository.getInstance().nextRotaSequence(ts))).toString();
    }

    /**
     * 上传交班
     */
    public static void uploadRotasAsync(final com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> activity, final List<Rota> rotas, final boolean withUnUploaded) {
        if (PatchProxy.isSupport(new Object[]{activity, rotas, new Byte(withUnUploaded ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "5436b025106ddb1c4eaa5aef33c1c425", 4611686018427387904L, new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, List.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, rotas, new Byte(withUnUploaded ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "5436b025106ddb1c4eaa5aef33c1c425", new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d07b9ce2daba7f8b8a27290f022be81d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d07b9ce2daba7f8b8a27290f022be81d", new Class[0], Void.TYPE);
                    return;
                }
                List<RealRota> rotasRealWrap = new ArrayList<>();
                if (!ListUtils.isEmpty(rotas)) {
                    for (Rota rota : rotas) {
                        RealRota rrw = new RealRota();
                        rrw.rota = rota;
                        rrw.rotaSummarys = rota.getRotaSummarys();
                        rrw.rotaOrders = rota.getRotaOrders() == null ? new ArrayList<String>() : rota.getRotaOrders();
                        rotasRealWrap.add(rrw);
                    }
                }

                uploadRotas2(activity, rotasRealWrap, null, withUnUploaded);
            }
        }).start();
    }

    /**
     * Uploads the given rotas, and optionally a backlog from the repository, in one request.
     * Nothing happens without network. Passed rotas with an empty device id are skipped. With
     * withUnUploaded, listRecentRotas is used when orderNo is empty and listPendingRotas(orderNo)
     * otherwise. Those rows are added unless the passed list already contains them, and contains
     * uses Rota.equals. The request is skipped when nothing is left.
     */
    public static void uploadRotas2(final com.trello.rxlifecycle.LifecycleProvider<ActivityEvent> activity, final List<RealRota> rotas, final String orderNo, final boolean withUnUploaded) {
        if (PatchProxy.isSupport(new Object[]{activity, rotas, orderNo, new Byte(withUnUploaded ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "6ce34ecc53a3a0e179234786900134d6", 4611686018427387904L, new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, List.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, rotas, orderNo, new Byte(withUnUploaded ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "6ce34ecc53a3a0e179234786900134d6", new Class[]{com.trello.rxlifecycle.LifecycleProvider.class, List.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            return;
        }
        final List<RealRota> tobeUploadedRotas = new ArrayList<>();
        final List<Rota> rotaEntities = new ArrayList<>();

        if (!ListUtils.isEmpty(rotas)) {
            for (int i = 0; i < rotas.size(); i++) {
                RealRota w = rotas.get(i);
                if (!TextUtils.isEmpty(w.rota.getDeviceId())) {
                    tobeUploadedRotas.add(w);
                    rotaEntities.add(w.rota);
                }
            }
        }

        // 非重复把数据库的数据取出来
        boolean uploadRemain = false;
        String finalOrderNo = orderNo;

        if (withUnUploaded) {
            List<Rota> unUpRotas2;
            if (TextUtils.isEmpty(orderNo)) {
                RotaRepository rotaRepository = RotaRepository.getInstance();
                unUpRotas2 = rotaRepository.listRecentRotas();
            } else {
                RotaRepository rotaRepository = RotaRepository.getInstance();
                unUpRotas2 = rotaRepository.listPendingRotas(orderNo);
            }

            if (!ListUtils.isEmpty(unUpRotas2)) {
                // Exactly three repository rows sets moreRota. Every callback below then calls
                // this method again, starting from donePoint.
                uploadRemain = (unUpRotas2.size() == 3);
                for (int i = 0; i < unUpRotas2.size(); i++) {
                    Rota rota = unUpRotas2.get(i);
                    if (!TextUtils.isEmpty(rota.getLocalRotaId())) {
                        if (ListUtils.isEmpty(rotaEntities) || !rotaEntities.contains(rota)) {
                            // donePoint ends up as the localRotaId of the last repository row
                            // added, which is where the next round continues.
                            finalOrderNo = rota.getLocalRotaId();
                            RealRota w = new RealRota();
                            w.rota = rota;
                            w.rotaSummarys = rota.getRotaSummarys();
                            w.rotaOrders = rota.getRotaOrders() == null ? new ArrayList<String>() : rota.getRotaOrders();
                            tobeUploadedRotas.add(w);
                        }
                    }
                }
            }
        }

        if (ListUtils.isEmpty(tobeUploadedRotas)) {
            return;
        }

        Map<String, List<RealRota>> params = new HashMap<>();
        // The request body is a map whose single key "rotas" holds all wrappers, passed and
        // backlog alike.
        params.put("rotas", tobeUploadedRotas);

        final boolean moreRota = uploadRemain;
        final String donePoint = finalOrderNo;
        rx.Observable<RotaUploadRes> observable = RotaApiProvider.getRotaApi().uploadRotas(params);

        // Bound to the lifecycle provider passed in. Recursive calls and the async path pass null.
        new ApiRequest<RotaUploadRes>(observable).bindActivity(activity).setCallback(new ApiRequest.ResultCallback<RotaUploadRes>() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onSuccess(RotaUploadRes result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeRedirect, false, "a84da5fe2ca3ab728a2f00284f125fa8", 4611686018427387904L, new Class[]{RotaUploadRes.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{result}, this, changeRedirect, false, "a84da5fe2ca3ab728a2f00284f125fa8", new Class[]{RotaUploadRes.class}, Void.TYPE);
                    return;
                }
                BusinessLogger.defaultInstance.logNormal("rota_upload");
                // Failed ids from the response are only logged here. Those rotas keep their
                // syncTime, so they remain unsynced.
                if (!ListUtils.isEmpty(result.failedRotaIds)) {
                    LogUtils.logVerbose("rotaUpload.s", JsonUtils.toJson2(result.failedRotaIds));
                }
                if (!ListUtils.isEmpty(tobeUploadedRotas)) {
                    for (int i = 0; i < tobeUploadedRotas.size(); i++) {
                        RealRota w = tobeUploadedRotas.get(i);
                        // When the response lists no failures, every uploaded rota is marked
                        // synced and updated in the repository.
                        if (ListUtils.isEmpty(result.failedRotaIds) || (!result.failedRotaIds.contains(w.rota.getLocalRotaId()))) {
                            w.rota.setSyncTime(DateUtils.now());
                            RotaRepository rotaRepository = RotaRepository.getInstance();
                            rotaRepository.updateRota(w.rota);
                        }
                    }
                }

                // The backlog continues after success and after both kinds of failure, so one
                // failed round does not stop the following ones.
                if (withUnUploaded && moreRota) {
                    uploadRotas2(null, null, donePoint, true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeRedirect, false, "e77eb6a75ba01498105f6165c06b040b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeRedirect, false, "e77eb6a75ba01498105f6165c06b040b", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                // Failures without a code are logged only. Failures with a code also log a
                // business event before continuing the same way.
                LogUtils.logError("rotaUpload.h", throwable);

                if (withUnUploaded && moreRota) {
                    uploadRotas2(null, null, donePoint, true);
                }
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, changeRedirect, false, "ceb87cadf6253c982fc4a6a6ce8d5225", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, changeRedirect, false, "ceb87cadf6253c982fc4a6a6ce8d5225", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                BusinessLogger.defaultInstance.logSmellWithExtra("rota_upload", String.valueOf(code));
                LogUtils.logError("orderUpload.b" + code, throwable);
                if (withUnUploaded && moreRota) {
                    uploadRotas2(null, null, donePoint, true);
                }
            }
        }).execute();
    }
}
