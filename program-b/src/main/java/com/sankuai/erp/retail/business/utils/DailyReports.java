/*
 * Builds a sales daily report for a time range from orders in the local order database, prints a
 * report through RetailPrintHelper, and keeps a per-account first-entry time in SharedPreferences.
 * buildDaily is the main path: it resets the counters, walks each order once, sorts it into sale
 * or refund by its first payment, merges payment methods into two maps keyed by pay name, and
 * collects salesperson reports in a LongSparseArray keyed by creator id. getEmployeeDaily,
 * getPayMethodDetail and findPayMethodDetail each return an existing entry or create and register
 * a new one, so counts build up across orders. saveFirstEnterTime and getFirstEnterTime share the
 * preferences file named by getDailyPrefsName and the key first_enter_time, where 0 means unset.
 */
package com.sankuai.erp.retail.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.data.bean.daily.Daily;
import com.sankuai.erp.retail.business.data.bean.daily.DailyPayMethodDetail;
import com.sankuai.erp.retail.business.data.bean.daily.PersonalDaily;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 描述: 销售日报相关工具类
 */
public final class DailyReports {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 统计日报数据
     *
     * @param startTime 日报开始时间
     * @param endTime   日报结束时间
     * @return 日报
     */
    public static Daily buildDaily(long startTime, long endTime) {
        // When PatchProxy reports a redirect, the dispatched result is returned and no orders are
        // queried.
        if (PatchProxy.isSupport(new Object[]{new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, "f01d71e602272d1c37ecefbf4f5bdf13", 4611686018427387904L, new Class[]{long.class, long.class}, Daily.class)) {
            return (Daily) PatchProxy.accessDispatch(new Object[]{new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, "f01d71e602272d1c37ecefbf4f5bdf13", new Class[]{long.class, long.class}, Daily.class);
        }
        List<BaseOrder> orderList = OrderDbManager.getInstance().queryOrdersBetween(startTime, endTime);
        Daily daily = new Daily();
        daily.shopName = PoiStatusStore.getInstance().getPoiName();
        daily.date = DateUtils.formatDay(startTime);

        // Counters are set to zero explicitly, so the report starts from zero whatever values
        // Daily holds after construction.
        daily.payedOderNum = 0;
        daily.payedAmount = 0;
        daily.oddmentAmount = 0;
        daily.autoOddmentAmount = 0;
        daily.needReceiveAmount = 0;
        daily.saleAmount = 0;

        daily.refundsOderNum = 0;
        daily.refundsGoodsNum = 0;
        daily.refundsAmount = 0;
        daily.refundsCash = 0;

        daily.payMethodDetailList = null;
        daily.totalOderNum = 0;
        daily.totalAmount = 0;
        daily.employeeDailyList = null;
        // A null order list returns the report with zero counters and null payMethodDetailList and
        // employeeDailyList, and without the promotion total or the member recharge amount being
        // filled in.
        if (orderList == null) {
            return daily;
        }
        //使用 Map 便于合并同类项
        final Map<String, DailyPayMethodDetail> payMethodList = new HashMap<>();
        final Map<String, DailyPayMethodDetail> refundsMethodList = new HashMap<>();
        // One PersonalDaily per order creator id, built up across all orders of that creator.
        final LongSparseArray<PersonalDaily> employeeDailyLongSparseArray = new LongSparseArray<>();
        for (BaseOrder order : orderList) {
            // The first payment alone decides whether the order is a sale or a refund. An order
            // without payments adds nothing. Other payment types skip the order-level totals.
            if (ListUtils.isEmpty(order.getOrderPayments())) {
                continue;
            }
            OrderPayment payment = order.getOrderPayments().get(0);
            //统计销售单量、销售额、优惠金额（支付类型 0 为收款）
            if (payment.getPaymentType() == 0) {

                // Promotion amounts are summed only for orders whose first payment is a sale.
                accumulatePromotion(daily, order);
                //统计营业员日报
                PersonalDaily eDaily = getEmployeeDaily(employeeDailyLongSparseArray, order);
                eDaily.totalOderNum++;
                eDaily.totalAmount += order.getReceivable();

                //统计销售单量、销售额
                daily.totalOderNum++;
                // payedAmount sums order amounts, while needReceiveAmount, saleAmount and
                // totalAmount sum receivables.
                daily.payedAmount += order.getAmount();
                daily.oddmentAmount += order.getOddment();
                daily.autoOddmentAmount += order.getAutoOddment();
                daily.needReceiveAmount += order.getReceivable();

                daily.saleAmount += order.getReceivable();
                daily.totalAmount += order.getReceivable();
                daily.payedOderNum++;
            } else if (payment.getPaymentType() == 1) {
                //支付类型 1 为退款
                daily.refundsOderNum++;
                // Goods on refunded orders are counted through OrderStatistics.countGoodsItems.
                daily.refundsGoodsNum += OrderStatistics.countGoodsItems(order);
                daily.refundsAmount += order.getAmount();
                //支付方式 1 计入现金退款
                if (payment.getPayType() == 1) {
                    // Only refunds whose first payment has pay type 1 add to refundsCash, and they
                    // add the order's receivable rather than the payment's own amount.
                    daily.refundsCash += order.getReceivable();
                }
                // Refunds lower saleAmount but not totalAmount, so a sale of 100 and a refund of
                // 30 leave saleAmount 70 and totalAmount 100.
                daily.saleAmount -= order.getReceivable();
            }
            //合并支付方式
            for (OrderPayment orderPayment : order.getOrderPayments()) {
                if (orderPayment.getPaymentType() == 0) {
                    //统计支付方式详情
                    DailyPayMethodDetail payMethodDetail = getPayMethodDetail(payMethodList, orderPayment);
                    payMethodDetail.payMethodOderNum++;
                    // The amount added is what OrderStatistics.getActualPaid derives from this
                    // payment and its order.
                    payMethodDetail.payMethodAmount += OrderStatistics.getActualPaid(orderPayment, order);

                    //统计营业员日报的支付方式详情
                    PersonalDaily pDaily = getEmployeeDaily(employeeDailyLongSparseArray, order);
                    DailyPayMethodDetail pDetail = findPayMethodDetail(pDaily, orderPayment);
                    pDetail.payMethodOderNum++;
                    pDetail.payMethodAmount += OrderStatistics.getActualPaid(orderPayment, order);
                } else if (orderPayment.getPaymentType() == 1) {
                    //统计支付方式详情
                    DailyPayMethodDetail payMethodDetail = getPayMethodDetail(refundsMethodList, orderPayment);
                    payMethodDetail.payMethodOderNum++;
                    payMethodDetail.payMethodAmount += OrderStatistics.getActualPaid(orderPayment, order);
                }
            }
        }

        //统计促销类型优惠折扣
        daily.promotionAmount = daily.orderDiscount + daily.orderReduce + daily.orderSpecial + daily.orderSecondDiscount + daily.orderMember + daily.orderPointsDiscount + daily.orderMemberDiscount;

        //统计会员充值流水
        daily.memberAmount = MemberServiceLoader.loadService().queryRechargeAmountByTime(AppUtils.getApplication(), startTime, endTime);

        // Both lists are built from map values, so their order follows HashMap iteration rather
        // than order time.
        daily.payMethodDetailList = new ArrayList<>(payMethodList.values());
        daily.refundMethodDetailList = new ArrayList<>(refundsMethodList.values());
        List<PersonalDaily> list = new ArrayList<>();
        // LongSparseArray keeps its keys sorted, so salesperson reports come out in ascending
        // creator id.
        for (int i = 0; i < employeeDailyLongSparseArray.size(); ++i) {
            list.add(employeeDailyLongSparseArray.get(employeeDailyLongSparseArray.keyAt(i)));
        }
        daily.employeeDailyList = list;
        return daily;
    }

    /**
     * 统计各种优惠，存储金额均为计算好的优惠总金额
     *
     * @param daily 日报对象
     * @param order 订单对象
     */
    private static void accumulatePromotion(Daily daily, BaseOrder order) {
        if (PatchProxy.isSupport(new Object[]{daily, order}, null, changeQuickRedirect, true, "13649301d611684d9262485c15e539c3", 4611686018427387904L, new Class[]{Daily.class, BaseOrder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{daily, order}, null, changeQuickRedirect, true, "13649301d611684d9262485c15e539c3", new Class[]{Daily.class, BaseOrder.class}, void.class);
            return;
        }
        //商品打折
        OrderDetailPromotionInfo orderDetailPromotionInfo = OrderUtils.getPromotionInfo(order);
        // Each field of the order's promotion info is added to the daily field of the same name;
        // buildDaily later sums all seven of them into promotionAmount.
        daily.orderSpecial += orderDetailPromotionInfo.orderSpecial;
        daily.orderSecondDiscount += orderDetailPromotionInfo.orderSecondDiscount;

        //订单打折
        daily.orderDiscount += orderDetailPromotionInfo.orderDiscount;

        //满减
        daily.orderReduce += orderDetailPromotionInfo.orderReduce;

        //会员优惠价
        daily.orderMember += orderDetailPromotionInfo.orderMember;

        //会员折扣
        daily.orderMemberDiscount += orderDetailPromotionInfo.orderMemberDiscount;

        //积分折扣
        daily.orderPointsDiscount += orderDetailPromotionInfo.orderPointsDiscount;
    }

    private static DailyPayMethodDetail findPayMethodDetail(PersonalDaily pDaily, OrderPayment payment) {
        if (PatchProxy.isSupport(new Object[]{pDaily, payment}, null, changeQuickRedirect, true, "b005680d3997ef1a230140bb7fc30a00", 4611686018427387904L, new Class[]{PersonalDaily.class, OrderPayment.class}, DailyPayMethodDetail.class)) {
            return (DailyPayMethodDetail) PatchProxy.accessDispatch(new Object[]{pDaily, payment}, null, changeQuickRedirect, true, "b005680d3997ef1a230140bb7fc30a00", new Class[]{PersonalDaily.class, OrderPayment.class}, DailyPayMethodDetail.class);
        }
        // The salesperson's own list is searched linearly by pay name with no break, so with
        // duplicate names the last match is used; a null list is replaced by an empty one so the
        // new entry below can be added.
        DailyPayMethodDetail dailyPayMethodDetail = null;
        if (pDaily.payMethodDetailList != null) {
            for (DailyPayMethodDetail pdetail : pDaily.payMethodDetailList) {
                if (pdetail.payMethod.equals(payment.getPayName())) {
                    dailyPayMethodDetail = pdetail;
                }
            }
        } else {
            pDaily.payMethodDetailList = new ArrayList<>();
        }
        // A new entry is appended to the list, so the caller's increments land on the
        // salesperson's report.
        if (dailyPayMethodDetail == null) {
            dailyPayMethodDetail = new DailyPayMethodDetail();
            dailyPayMethodDetail.payMethod = payment.getPayName();
            pDaily.payMethodDetailList.add(dailyPayMethodDetail);
        }
        return dailyPayMethodDetail;
    }

    /**
     * 获取营业员日报对象
     *
     * @param employeeDailyLongSparseArray employeeDaily map
     * @param order                        订单对象
     * @return 营业员日报，不存在时新建
     */
    private static PersonalDaily getEmployeeDaily(LongSparseArray<PersonalDaily> employeeDailyLongSparseArray, BaseOrder order) {
        if (PatchProxy.isSupport(new Object[]{employeeDailyLongSparseArray, order}, null, changeQuickRedirect, true, "f705309ab50ba0c5d419d525fa2b39c2", 4611686018427387904L, new Class[]{LongSparseArray.class, BaseOrder.class}, PersonalDaily.class)) {
            return (PersonalDaily) PatchProxy.accessDispatch(new Object[]{employeeDailyLongSparseArray, order}, null, changeQuickRedirect, true, "f705309ab50ba0c5d419d525fa2b39c2", new Class[]{LongSparseArray.class, BaseOrder.class}, PersonalDaily.class);
        }
        PersonalDaily eDaily;
        // The first order of a creator creates its report, with a null creator name stored as an
        // empty string; later orders of that creator reuse it.
        if (employeeDailyLongSparseArray.get(order.getCreator()) != null) {
            eDaily = employeeDailyLongSparseArray.get(order.getCreator());
        } else {
            eDaily = new PersonalDaily();
            eDaily.employeeId = order.getCreator();
            eDaily.employee = order.getCreatorName() == null ? "" : order.getCreatorName();
            employeeDailyLongSparseArray.put(eDaily.employeeId, eDaily);
        }
        return eDaily;
    }

    /**
     * 通过支付方式名称，获取支付明细对象，方便合并同类支付方式。
     *
     * @param payMethodDetailList 支付方式明细 Map
     * @param payment             订单支付项
     * @return 支付明细对象，不存在时新建
     */
    private static DailyPayMethodDetail getPayMethodDetail(Map<String, DailyPayMethodDetail> payMethodDetailList, OrderPayment payment) {
        if (PatchProxy.isSupport(new Object[]{payMethodDetailList, payment}, null, changeQuickRedirect, true, "079bcdc2b5ffee49b606c7689518640c", 4611686018427387904L, new Class[]{Map.class, OrderPayment.class}, DailyPayMethodDetail.class)) {
            return (DailyPayMethodDetail) PatchProxy.accessDispatch(new Object[]{payMethodDetailList, payment}, null, changeQuickRedirect, true, "079bcdc2b5ffee49b606c7689518640c", new Class[]{Map.class, OrderPayment.class}, DailyPayMethodDetail.class);
        }
        // With a null map a fresh detail is still returned but not registered, so totals added to
        // it are not kept anywhere.
        if (payMethodDetailList != null) {
            if (payMethodDetailList.containsKey(payment.getPayName())) {
                return payMethodDetailList.get(payment.getPayName());
            }
        }
        DailyPayMethodDetail dailyPayMethodDetail = new DailyPayMethodDetail();
        dailyPayMethodDetail.payMethod = payment.getPayName();
        if (payMethodDetailList != null) {
            payMethodDetailList.put(payment.getPayName(), dailyPayMethodDetail);
        }
        return dailyPayMethodDetail;
    }

    /**
     * 打印日报
     *
     * @param daily 日报对象
     */
    public static void saveDaily(Daily daily) {
        if (PatchProxy.isSupport(new Object[]{daily}, null, changeQuickRedirect, true, "aa289589440dd2054a5520fd41d20671", 4611686018427387904L, new Class[]{Daily.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{daily}, null, changeQuickRedirect, true, "aa289589440dd2054a5520fd41d20671", new Class[]{Daily.class}, void.class);
            return;
        }

        // The report is converted by buildDailyBean and passed to printDaily with a null second
        // argument; this method does nothing else.
        RetailPrintHelper.printDaily(RetailPrintHelper.buildDailyBean(daily), null);
    }

    private static String getDailyPrefsName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ae2362287060c51db931d221ad2f711e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ae2362287060c51db931d221ad2f711e", new Class[0], String.class);
        }
        // The preferences file is per avatar URL and user name, and slashes become underscores
        // because the name is used as a file name: avatar "a/b" and user "u" give "sp_dailya_b_u".
        return ("sp_daily" + PassportManager.getAvatarUrl() + "_" + PassportManager.getUserName()).replace('/', '_');
    }

    /**
     * 保存第一次进入日报时间
     *
     * @param enterFrom 从哪个日历时间进入日报
     */
    public static void saveFirstEnterTime(long enterFrom) {
        if (PatchProxy.isSupport(new Object[]{new Long(enterFrom)}, null, changeQuickRedirect, true, "e28728d0edb5b803537e3e8ed8954681", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(enterFrom)}, null, changeQuickRedirect, true, "e28728d0edb5b803537e3e8ed8954681", new Class[]{long.class}, void.class);
            return;
        }
        SharedPreferences sharedPreferences = AppUtils.getApplication().getSharedPreferences(getDailyPrefsName(), Context.MODE_PRIVATE);
        //如果第一次进入时间已经设置，那么不修改。否则设置。
        if (sharedPreferences.getLong("first_enter_time", 0) == 0) {
            //如果数据库中有订单且进入日历时间不早于该订单时间，那么以订单时间为准，否则以进入日历时间为准
            if (!OrderDbManager.getInstance().isNoOrders() && enterFrom >= OrderDbManager.getInstance().queryEarliestCreatedTime()) {
                enterFrom = OrderDbManager.getInstance().queryEarliestCreatedTime();
            }
            // apply writes to disk asynchronously, and the new value is visible to reads through
            // this SharedPreferences right away.
            sharedPreferences.edit().putLong("first_enter_time", enterFrom).apply();
        }
    }

    /**
     * @return 日报第一次进入时间
     */
    public static long getFirstEnterTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ccd7c0e8b0591c50a204123e80953e18", 4611686018427387904L, new Class[0], long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ccd7c0e8b0591c50a204123e80953e18", new Class[0], long.class);
        }
        SharedPreferences sharedPreferences = AppUtils.getApplication().getSharedPreferences(getDailyPrefsName(), Context.MODE_PRIVATE);
        // Returns 0 when saveFirstEnterTime has never stored a value for the current account.
        return sharedPreferences.getLong("first_enter_time", 0);
    }

}
