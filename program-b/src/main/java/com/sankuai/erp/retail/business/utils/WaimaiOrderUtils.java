/*
 * Turns delivery-order data into display text and an ordered list of display rows for an
 * order-detail screen, and can fetch one order's detail so its tickets are printed. Small lookup
 * methods map integer codes (platform, order status, pay type, refund status, shipping type) to
 * string resources, and give an empty string for any code they do not list. Other helpers format
 * money held in cents and delivery times held in seconds. buildDisplayItems is the entry point for
 * the detail list: it calls the private section builders in a fixed order, and those builders
 * reuse the lookup and formatting helpers. loadOrderDetail runs on its own: it requests the detail
 * by id, then either hands a non-null result to the ticket printer or shows a failure toast.
 */
package com.sankuai.erp.retail.business.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.WaimaiApiProvider;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiDisplayItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiHeaderItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiLLContentItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiLRContentItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiOrderBean;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiOverviewItem;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiSubLRContentItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers. Apart from the redirect field, its static state is the constants
 * fixed when the class initializes.
 */
public final class WaimaiOrderUtils {

    /**
     * Redirect hook that the PatchProxy guards at the top of every method check before running the
     * method body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public WaimaiOrderUtils() {
        // PatchProxy.isSupport asks whether quickRedirect holds a replacement for this call. When
        // it does, accessDispatch runs that replacement with the same arguments, and the method
        // returns without running its own body. Each method below opens with this kind of guard,
        // passing its own argument values and parameter types.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "490c2f74f757e1737d4f3c8a44695cac", 6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "490c2f74f757e1737d4f3c8a44695cac", new Class[0], void.class);
            return;
        }
    }

    /**
     * All three bounds are computed once, at class initialization, from DateUtils.endOfToday().
     * They stay tied to the day the class first loaded and do not move forward at midnight. The
     * offsets are in milliseconds: 86,400,000 is one day, 172,800,000 is two days and 604,800,000
     * is seven days past that end of day.
     */
    private static final long ONE_DAY_LATER = DateUtils.endOfToday() + 86400000L;
    private static final long TWO_DAYS_LATER = DateUtils.endOfToday() + 172800000L;
    private static final long ONE_WEEK_LATER = DateUtils.endOfToday() + 604800000L;

    /**
     * Log tag for the parse-error messages written by the campaign helpers.
     */
    private static final String sLogTag = WaimaiOrderUtils.class.getSimpleName();

    /**
     * Only platform codes 3 and 4 have a name resource. Any other value, such as 0 or 5, returns
     * an empty string, so callers get text they can show directly.
     */
    public static String getPlatformName(int platform) {
        if (PatchProxy.isSupport(new Object[]{platform}, null, quickRedirect, true, "728291eb1bb799e3238b171358e527f1", 4611686018427387904L, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{platform}, null, quickRedirect, true, "728291eb1bb799e3238b171358e527f1", new Class[]{int.class}, String.class);
        }
        if (platform == 3) {
            return AppUtils.getString(R.string.business_waimai_business_type_meituan);
        } else if (platform == 4) {
            return AppUtils.getString(R.string.business_waimai_business_type_eleme);
        }
        return "";
    }

    /**
     * When mPickType is 1, the self-pickup case, a fixed label is returned instead of a name. A
     * null order or null mExtendInfo throws inside the try, and the catch turns that into an empty
     * string. A null mRecipientName is returned as null, because it throws nothing.
     */
    public static String getCustomerName(WaimaiOrderBean order) {
        if (PatchProxy.isSupport(new Object[]{order}, null, quickRedirect, true, "0c04db4c51c20359a08e063e34176d54", 4611686018427387904L, new Class[]{WaimaiOrderBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{order}, null, quickRedirect, true, "0c04db4c51c20359a08e063e34176d54", new Class[]{WaimaiOrderBean.class}, String.class);
        }
        try {
            if (order.mExtendInfo.mPickType == 1) {
                return "到店自取客人";
            } else {
                return order.mExtendInfo.mRecipientName;
            }
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * The address is cut at the first "@#", and only the part before it is kept. For example,
     * "Road 5@#Gate B" gives "Road 5", and an address without "@#" comes back whole. A null
     * address, a null order or null extend info all end as an empty string.
     */
    public static String getPickupOrAddress(WaimaiOrderBean order) {
        if (PatchProxy.isSupport(new Object[]{order}, null, quickRedirect, true, "bc6cbbe79fb18e0fe9e49b1ed23d994e", 4611686018427387904L, new Class[]{WaimaiOrderBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{order}, null, quickRedirect, true, "bc6cbbe79fb18e0fe9e49b1ed23d994e", new Class[]{WaimaiOrderBean.class}, String.class);
        }
        try {
            if (order.mExtendInfo.mPickType == 1) {
                return "到店自取";
            } else {
                return order.mExtendInfo.mRecipientAddress != null ? order.mExtendInfo.mRecipientAddress.split("@#")[0] : "";
            }
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Maps the five status codes 1000, 1100, 1200, 1300 and 1400 to their status strings.
     * buildShippingItems also compares against 1200 directly, so the two must agree if the codes
     * change.
     */
    public static String getOrderStatusText(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, null, quickRedirect, true, "bf75e6948d9e988de49a480eb0e1a633", 4611686018427387904L, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{status}, null, quickRedirect, true, "bf75e6948d9e988de49a480eb0e1a633", new Class[]{int.class}, String.class);
        }
        if (status == 1000) {
            return AppUtils.getString(R.string.business_waimai_order_status_wait_service);
        } else if (status == 1100) {
            return AppUtils.getString(R.string.business_waimai_order_status_wait_shipping);
        } else if (status == 1200) {
            return AppUtils.getString(R.string.business_waimai_order_status_shipping);
        } else if (status == 1300) {
            return AppUtils.getString(R.string.business_waimai_order_status_finished);
        } else if (status == 1400) {
            return AppUtils.getString(R.string.business_waimai_order_status_cancel);
        }
        return "";
    }

    /**
     * Code 2 selects the online pay-type string and 1 the offline one. Any other value yields an
     * empty string, and buildOrderInfoItems shows that as is.
     */
    public static String getPayTypeText(int payType) {
        if (PatchProxy.isSupport(new Object[]{payType}, null, quickRedirect, true, "ec9886879f0266945111b6c84d47cd5a", 4611686018427387904L, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{payType}, null, quickRedirect, true, "ec9886879f0266945111b6c84d47cd5a", new Class[]{int.class}, String.class);
        }
        if (payType == 2) {
            return AppUtils.getString(R.string.business_waimai_pay_type_online);
        } else if (payType == 1) {
            return AppUtils.getString(R.string.business_waimai_pay_type_offline);
        }
        return "";
    }

    /**
     * Refund status codes 1 to 5 each have a string. Codes outside that range, including 0, fall
     * to the default and give an empty string.
     */
    public static String getRefundStatusText(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, null, quickRedirect, true, "f414645192925bfbb9d5d2cdfe9005b4", 4611686018427387904L, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{status}, null, quickRedirect, true, "f414645192925bfbb9d5d2cdfe9005b4", new Class[]{int.class}, String.class);
        }
        switch (status) {
            case 1:
                return AppUtils.getString(R.string.business_waimai_refund_status_wait_process);
            case 2:
                return AppUtils.getString(R.string.business_waimai_refund_status_confirm);
            case 3:
                return AppUtils.getString(R.string.business_waimai_refund_status_reject);
            case 4:
                return AppUtils.getString(R.string.business_waimai_refund_status_cancel_apply);
            case 5:
                return AppUtils.getString(R.string.business_waimai_refund_status_cancel_complain);
            default:
                return "";
        }
    }

    /**
     * Shipping type codes 1 to 4 map to four delivery-method strings. Unknown codes give an empty
     * string, which buildShippingItems places in its shipping-service row.
     */
    public static String getShippingTypeText(int shippingType) {
        if (PatchProxy.isSupport(new Object[]{shippingType}, null, quickRedirect, true, "5ad412492dfdec8532ec7ea780863cdd", 4611686018427387904L, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{shippingType}, null, quickRedirect, true, "5ad412492dfdec8532ec7ea780863cdd", new Class[]{int.class}, String.class);
        }
        switch (shippingType) {
            case 1:
                return AppUtils.getString(R.string.business_waimai_shipping_type_delivery_self);
            case 2:
                return AppUtils.getString(R.string.business_waimai_shipping_type_delivery_meituan);
            case 3:
                return AppUtils.getString(R.string.business_waimai_shipping_type_deliver_crowd);
            case 4:
                return AppUtils.getString(R.string.business_waimai_shipping_type_delivery_eleme);
            default:
                return "";
        }
    }

    /**
     * Returns an empty string when the bean or its extend info is missing. Otherwise it passes the
     * delivery time and pick type to formatDeliveryTime.
     */
    public static String getDeliveryTimeText(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "51a4ba1b50b02aa36dfc8fbf620124dd", 4611686018427387904L, new Class[]{OrderDetailBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "51a4ba1b50b02aa36dfc8fbf620124dd", new Class[]{OrderDetailBean.class}, String.class);
        }
        if (orderDetailBean == null || orderDetailBean.getExtendInfo() == null) {
            return "";
        } else {
            return formatDeliveryTime(orderDetailBean.getExtendInfo().getDeliveryTime(), orderDetailBean.getExtendInfo().getPickType());
        }
    }

    /**
     * deliveryTime is in epoch seconds: it is compared against endOfToday() divided by 1000, and
     * multiplied by 1000 before formatting. A value of 0 is treated as an immediate delivery and
     * returns the instant-delivery string before any date work. The primitives are boxed into Long
     * and Integer for the redirect call.
     */
    public static String formatDeliveryTime(long deliveryTime, int pickType) {
        if (PatchProxy.isSupport(new Object[]{deliveryTime, new Integer(pickType)}, null, quickRedirect, true, "2d2b60ae5dd8520a51381d88f7ce885f", 4611686018427387904L, new Class[]{Long.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(deliveryTime), new Integer(pickType)}, null, quickRedirect, true, "2d2b60ae5dd8520a51381d88f7ce885f", new Class[]{Long.TYPE, Integer.TYPE}, String.class);
        }
        if (deliveryTime == 0) {
            return AppUtils.getString(R.string.business_waimai_delivery_instant);
        }
        String time;
        // A time at or before the end of today shows only hour and minute, and a later time also
        // shows month and day. For example, with today ending at second 1,700,000,000, a delivery
        // at 1,699,990,000 is formatted as hour:minute. One at 1,700,050,000 is formatted with its
        // month and day.
        if (deliveryTime <= DateUtils.endOfToday() / 1000) {
            time = DateUtils.formatHourMinute(deliveryTime * 1000);
        } else {
            time = DateUtils.formatMonthDayMinute(deliveryTime * 1000);
        }
        // Pick type 1 wraps the time in the self-pickup template. Every other pick type uses the
        // expected-delivery template.
        if (pickType == 1) {
            return AppUtils.getString(R.string.business_waimai_self_pickup, time);
        } else {
            return AppUtils.getString(R.string.business_waimai_delivery_expect, time);
        }
    }

    /**
     * Same as formatMoneyWithSign with no minus prefix.
     */
    public static String formatMoney(long money) {
        if (PatchProxy.isSupport(new Object[]{money}, null, quickRedirect, true, "b4e4299264d2750fcae772ea09d42669", 4611686018427387904L, new Class[]{Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(money)}, null, quickRedirect, true, "b4e4299264d2750fcae772ea09d42669", new Class[]{Long.TYPE}, String.class);
        }
        return formatMoneyWithSign(money, false);
    }

    public static String formatMoneyWithSign(long money, boolean addSign) {
        if (PatchProxy.isSupport(new Object[]{money, new Byte(addSign ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "4599de9e5e8b2116f7fa0bb923c49b4c", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(money), new Byte(addSign ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "4599de9e5e8b2116f7fa0bb923c49b4c", new Class[]{Long.TYPE, Boolean.TYPE}, String.class);
        }
        // The pattern "0.00" keeps two decimals for any non-zero amount. Zero switches to "0.##",
        // which drops the trailing zeros. So 1234 cents becomes "12.34", 5 becomes "0.05" and 0
        // becomes "0".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        //当后台返回的为0的时候，直接显示0
        if (money == 0) {
            decimalFormat = new DecimalFormat("0.##");
        }
        // money is in cents and is divided as a double, so 150 gives 1.5, which the pattern prints
        // as "1.50".
        String text = decimalFormat.format(money / 100.0);
        // The "-" goes before the currency sign: 1234 with addSign gives "-￥12.34". A negative
        // amount without addSign prints its sign after the currency sign, as in "￥-1.50". With
        // addSign, zero still gets the prefix and shows "-￥0".
        if (addSign) {
            return "-" + "￥" + text;
        } else {
            return "￥" + text;
        }
    }

    /**
     * buildDiscountItems uses this for its single total-discount row. Each entry is also parsed
     * separately in buildCampaignItems.
     */
    public static long sumCampaignReduce(List<CampaignBean> campaigns) {
        if (PatchProxy.isSupport(new Object[]{campaigns}, null, quickRedirect, true, "f148381390a0e80299b046d1d8969d01", 4611686018427387904L, new Class[]{List.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{campaigns}, null, quickRedirect, true, "f148381390a0e80299b046d1d8969d01", new Class[]{List.class}, Long.TYPE);
        }
        long total = 0;
        // Each reduceAmount is a string of whole cents. An entry that fails to parse, including a
        // null amount or a null list element, is logged and counts as 0. For example, "300", "abc"
        // and "150" sum to 450. A null list sums to 0.
        if (campaigns == null) {
            return total;
        }
        // The try sits inside the loop, so a bad entry only loses its own amount, and later
        // entries are still added. The long sum is not checked for overflow.
        for (CampaignBean campaign : campaigns) {
            try {
                total = total + Long.parseLong(campaign.getReduceAmount());
            } catch (Exception e) {
                Logger.logError(sLogTag, "convert campaign reduce eror");
            }
        }
        return total;
    }

    /**
     * Adds the box count of every dish. The bean and its dish list must be non-null; otherwise the
     * loop throws NullPointerException. An empty list gives 0.
     */
    public static int getTotalBoxCount(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "feb53463ffec9577b1689413eb4ef047", 4611686018427387904L, new Class[]{OrderDetailBean.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "feb53463ffec9577b1689413eb4ef047", new Class[]{OrderDetailBean.class}, Integer.TYPE);
        }
        int totalCount = 0;
        for (OrderDishItemBean dish : orderDetailBean.getDishes()) {
            totalCount += dish.getBoxCount();
        }
        return totalCount;
    }

    /**
     * Adds each dish's box total price in cents, for example 100 and 50 giving 150. It has the
     * same non-null preconditions as getTotalBoxCount. The redirect result is cast to Long and
     * unboxed for the primitive return.
     */
    public static long getTotalBoxPrice(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "c7acc9c506a3f0526803dd5f7c14298c", 4611686018427387904L, new Class[]{OrderDetailBean.class}, Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "c7acc9c506a3f0526803dd5f7c14298c", new Class[]{OrderDetailBean.class}, Long.TYPE);
        }
        long totalPrice = 0;
        for (OrderDishItemBean dish : orderDetailBean.getDishes()) {
            totalPrice += dish.getBoxTotalPrice();
        }
        return totalPrice;
    }

    /**
     * Works like getPickupOrAddress but reads through the getters of OrderDetailBean. A null
     * recipient address throws on split, and the catch turns that into an empty string, the same
     * as a null bean.
     */
    public static String getDeliveryAddress(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "2d3ffd532d1dbbce1e008ca2412b66fb", 4611686018427387904L, new Class[]{OrderDetailBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "2d3ffd532d1dbbce1e008ca2412b66fb", new Class[]{OrderDetailBean.class}, String.class);
        }
        try {
            if (orderDetailBean.getExtendInfo().getPickType() == 1) {
                return "到店自取";
            } else {
                return orderDetailBean.getExtendInfo().getRecipientAddress().split("@#")[0];
            }
        } catch (Throwable throwable) {
            return "";
        }
    }

    /**
     * Joins the staff name and phone with no separator, so name "A" and phone "123" give "A123".
     * Each part is skipped when it is null or empty. When both are empty, or the bean or its
     * extend info is null, the fixed placeholder "无" is returned.
     */
    public static String getDeliveryStaffInfo(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "3d1dba9691c360dd60b1dbd5765c6521", 4611686018427387904L, new Class[]{OrderDetailBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "3d1dba9691c360dd60b1dbd5765c6521", new Class[]{OrderDetailBean.class}, String.class);
        }
        if (orderDetailBean != null && orderDetailBean.getExtendInfo() != null) {
            StringBuffer builder = new StringBuffer();
            if (!TextUtils.isEmpty(orderDetailBean.getExtendInfo().getDeliveryStaffName())) {
                builder.append(orderDetailBean.getExtendInfo().getDeliveryStaffName());
            }
            if (!TextUtils.isEmpty(orderDetailBean.getExtendInfo().getDeliveryStaffPhone())) {
                builder.append(orderDetailBean.getExtendInfo().getDeliveryStaffPhone());
            }
            String info = builder.toString();
            if (TextUtils.isEmpty(info)) {
                return "无";
            } else {
                return info;
            }
        } else {
            return "无";
        }
    }

    /**
     * The order of the addAll calls below is the on-screen order. Sections without their own
     * header, such as the campaign and fee rows, show under the nearest header added before them.
     * Only a null bean is checked here; the section builders then call getExtendInfo() and
     * getOrder() without null checks.
     */
    public static List<WaimaiDisplayItem> buildDisplayItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "d335ba95eb2fa70ea596eb5ea9dc5164", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "d335ba95eb2fa70ea596eb5ea9dc5164", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // A null detail gives an empty list, not null, so an adapter can take the result directly.
        if (orderDetailBean == null) {
            return items;
        }
        // 订单概要
        WaimaiOverviewItem waimaiOverviewItem = new WaimaiOverviewItem();
        // The overview row carries the whole bean rather than copied text, so it renders from the
        // same object the other sections read.
        waimaiOverviewItem.orderDetailBean = orderDetailBean;
        items.add(waimaiOverviewItem);
        // 售后信息
        items.addAll(buildRefundItems(orderDetailBean));
        // 配送信息
        items.addAll(buildRecipientItems(orderDetailBean));
        // Adds nothing unless the order status is 1200. See buildShippingItems.
        items.addAll(buildShippingItems(orderDetailBean));
        // 商品信息
        items.addAll(buildDishItems(orderDetailBean));
        //优惠信息
        items.addAll(buildDiscountItems(orderDetailBean));
        //活动
        items.addAll(buildCampaignItems(orderDetailBean));
        // The fee rows have no header of their own, so they follow the discount and campaign rows
        // under the discount section's header.
        items.addAll(buildFeeItems(orderDetailBean));
        // The account section comes before the order-info section. Each adds its own header.
        items.addAll(buildAccountItems(orderDetailBean));
        items.addAll(buildOrderInfoItems(orderDetailBean));
        return items;
    }

    /**
     * Builds a header and three rows: the view order id, the order time formatted by
     * DateUtils.formatDateTime, and the pay-type text. The last is empty for pay types other than
     * 1 and 2. Extend info and order must be non-null.
     */
    private static List<WaimaiDisplayItem> buildOrderInfoItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "f47cf2302d1e6d7d6c088119d06ee846", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "f47cf2302d1e6d7d6c088119d06ee846", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_simple_info)));
        // 订单号
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_number), orderDetailBean.getExtendInfo().getWmViewOrderId()));
        // 下单时间
        items.add(new WaimaiLRContentItem("订单时间", DateUtils.formatDateTime(orderDetailBean.getOrder().getOrderTime())));
        // 支付方式
        items.add(new WaimaiLRContentItem("支付方式", getPayTypeText(orderDetailBean.getExtendInfo().getPayType())));
        return items;
    }

    /**
     * Builds a header and three money rows, each the currency-symbol resource followed by
     * MoneyUtils.formatCents of a cent amount. The rows use the food share, the store campaign
     * charge and the settlement from extend info.
     */
    private static List<WaimaiDisplayItem> buildAccountItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "2e87b549d11b8b4e0a844bfd5fb42af3", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "2e87b549d11b8b4e0a844bfd5fb42af3", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_account_check)));
        //平台交易额
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_platform_payment), AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(orderDetailBean.getExtendInfo().getFoodShare(), false)));
        //活动支出
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_active_expense), AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(orderDetailBean.getExtendInfo().getPoiCampaignCharge(), false)));
        //预估收入
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_estimate_income), AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(orderDetailBean.getExtendInfo().getSettlement(), false)));
        return items;
    }

    /**
     * Builds three rows with no header: box fee, shipping fee and the paid amount. The box row
     * reads the dish list through getTotalBoxPrice and getTotalBoxCount, so it needs a non-null
     * dish list.
     */
    private static List<WaimaiDisplayItem> buildFeeItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "974851a50836e10578afa42b3d051e16", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "974851a50836e10578afa42b3d051e16", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        //餐盒费
        WaimaiLRContentItem boxItem = new WaimaiLRContentItem();
        boxItem.firstString = AppUtils.getString(R.string.business_waimai_order_box_fee);
        boxItem.secondString = AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(getTotalBoxPrice(orderDetailBean), false);
        int totalBoxCount = getTotalBoxCount(orderDetailBean);
        // The middle column shows the total box count, for example "x3" for dishes with 2 and 1
        // boxes. When the count is 0, it is left blank rather than showing "x0".
        boxItem.centerString = totalBoxCount == 0 ? "" : "x" + totalBoxCount;
        items.add(boxItem);
        //配送费
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_shipping_fee), AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(orderDetailBean.getExtendInfo().getShippingFee(), false)));
        //实付金额
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_actual_money), AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(orderDetailBean.getOrder().getPayed(), false)));
        return items;
    }

    /**
     * Builds one sub-row per campaign with no header of its own. Placed after buildDiscountItems,
     * these rows list under the discount header the same amounts that its total row adds up.
     */
    private static List<WaimaiDisplayItem> buildCampaignItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "11721be0349094181899930a381ff248", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "11721be0349094181899930a381ff248", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // A null or empty campaign list adds no rows.
        if (orderDetailBean.getCampaigns() == null || orderDetailBean.getCampaigns().isEmpty()) {
            return items;
        }
        for (int i = 0, size = orderDetailBean.getCampaigns().size(); i < size; i++) {
            CampaignBean campaignBean = orderDetailBean.getCampaigns().get(i);
            WaimaiSubLRContentItem item = new WaimaiSubLRContentItem();
            item.firstString = campaignBean.getCampaignInfo();
            long reduceAmount;
            try {
                // An unparsable or null amount is logged and shown as 0. This matches how
                // sumCampaignReduce counts it, so the sub-rows still add up to the total row.
                reduceAmount = Long.parseLong(campaignBean.getReduceAmount());
            } catch (Exception e) {
                reduceAmount = 0;
                Logger.logError(sLogTag, "convert reduce amount error");
            }
            String secondStr = AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(reduceAmount, false);
            // Only non-zero amounts get the leading "-". For example, "300" shows "-", the
            // currency symbol and formatCents(300), while a failed parse shows the symbol and zero
            // with no minus.
            if (reduceAmount != 0) {
                secondStr = "-" + secondStr;
            }
            item.secondString = secondStr;
            items.add(item);
        }
        return items;
    }

    /**
     * Builds the discount-section header and one row holding the summed campaign reductions. The
     * row is built even when there are no campaigns, in which case it shows zero.
     */
    private static List<WaimaiDisplayItem> buildDiscountItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "66f5bb62526eb37a97365b17bf001725", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "66f5bb62526eb37a97365b17bf001725", new Class[]{OrderDetailBean.class}, List.class);
        }

        List<WaimaiDisplayItem> items = new ArrayList<>();
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_other_fee)));
        //优惠
        String rightString = AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(sumCampaignReduce(orderDetailBean.getCampaigns()), false);
        // The sum is computed a second time here, so each unparsable campaign amount is logged
        // twice on top of the log in buildCampaignItems. The minus prefix applies only to a
        // non-zero total.
        if (sumCampaignReduce(orderDetailBean.getCampaigns()) != 0) {
            rightString = "-" + rightString;
        }
        items.add(new WaimaiLRContentItem(AppUtils.getString(R.string.business_waimai_order_discount), rightString));
        return items;
    }

    /**
     * The goods header is added only when at least one dish exists. A null or empty dish list
     * gives no rows at all.
     */
    private static List<WaimaiDisplayItem> buildDishItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "bc88709bb09fb017fbf89ff02e8c63a8", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "bc88709bb09fb017fbf89ff02e8c63a8", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        if (orderDetailBean.getDishes() == null || orderDetailBean.getDishes().isEmpty()) {
            return items;
        }
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_goods_money)));

        // Each row's label joins name, attrs and specs in that order with no separators, and skips
        // any part that is null or empty.
        for (int i = 0, size = orderDetailBean.getDishes().size(); i < size; i++) {
            OrderDishItemBean dishDetailBean = orderDetailBean.getDishes().get(i);
            WaimaiLRContentItem item = new WaimaiLRContentItem();
            item.firstString = new StringBuffer()
                    .append(TextUtils.isEmpty(dishDetailBean.getName()) ? "" : dishDetailBean.getName())
                    .append(TextUtils.isEmpty(dishDetailBean.getAttrs()) ? "" : dishDetailBean.getAttrs())
                    .append(TextUtils.isEmpty(dishDetailBean.getSpecs()) ? "" : dishDetailBean.getSpecs())
                    .toString();
            item.secondString = AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(dishDetailBean.getTotalPrice(), false);
            // The dish count goes in the middle column, for example "x2". The total price in cents
            // goes on the right.
            item.centerString = "x" + dishDetailBean.getCount();
            items.add(item);
        }
        return items;
    }

    /**
     * Shipping header plus three rows: service type, delivery staff, and shipping fee.
     */
    private static List<WaimaiDisplayItem> buildShippingItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "0fff0e01353469d3e33feb3e0e5d79f7", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "0fff0e01353469d3e33feb3e0e5d79f7", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // Status 1200 is the same code getOrderStatusText maps to the shipping string. Any other
        // status, including finished or cancelled, returns an empty list.
        if (orderDetailBean.getOrder().getStatus() != 1200) {
            // 仅在配送中状态显示配送信息
            return items;
        }
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_shipping)));
        //配送服务
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_shipping_service),
                getShippingTypeText(orderDetailBean.getExtendInfo().getShippingType())));
        // 配送员
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_horseman),
                getDeliveryStaffInfo(orderDetailBean)));
        // 配送费
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_shipping_fee),
                AppUtils.getString(R.string.business_rmb) + MoneyUtils.formatCents(orderDetailBean.getExtendInfo().getShippingFee(), false)));
        return items;
    }

    /**
     * Builds the recipient header and five rows: delivery time, customer name with phone, address,
     * remark and invoice title. An empty remark or invoice title is replaced by "无". Extend info
     * and order must be non-null.
     */
    private static List<WaimaiDisplayItem> buildRecipientItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "942d930c860638db7a7b742ac24f8bf4", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "942d930c860638db7a7b742ac24f8bf4", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_recipient)));
        //送货时间
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_recipient_time),
                getDeliveryTimeText(orderDetailBean)));
        //顾客信息
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_customer_info),
                orderDetailBean.getExtendInfo().getRecipientName() + " " + orderDetailBean.getExtendInfo().getRecipientPhone()));
        //顾客地址
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_customer_address),
                getDeliveryAddress(orderDetailBean)));
        //订单备注
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_order_remark),
                TextUtils.isEmpty(orderDetailBean.getOrder().getComment()) ? "无" : orderDetailBean.getOrder().getComment()));
        //发票信息
        items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_invoice_info),
                TextUtils.isEmpty(orderDetailBean.getExtendInfo().getInvoiceTitle()) ? "无"
                        : orderDetailBean.getExtendInfo().getInvoiceTitle()));
        return items;
    }

    /**
     * Shows cancel rows and refund rows, each set only when its info object is non-null. They
     * share a single header, added once when either object exists.
     */
    private static List<WaimaiDisplayItem> buildRefundItems(OrderDetailBean orderDetailBean) {
        if (PatchProxy.isSupport(new Object[]{orderDetailBean}, null, quickRedirect, true, "4eb202207095375b47e16a0420099e1a", 4611686018427387904L, new Class[]{OrderDetailBean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orderDetailBean}, null, quickRedirect, true, "4eb202207095375b47e16a0420099e1a", new Class[]{OrderDetailBean.class}, List.class);
        }
        List<WaimaiDisplayItem> items = new ArrayList<>();
        // With neither cancel nor refund info, the section adds nothing, not even its header.
        if (orderDetailBean.getCancelInfo() == null && orderDetailBean.getRefundInfo() == null) {
            return items;
        }
        // 小标题
        items.add(new WaimaiHeaderItem(AppUtils.getString(R.string.business_waimai_order_refund)));
        //取消信息
        if (orderDetailBean.getCancelInfo() != null) {
            //取消原因
            items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_cancel_reason),
                    orderDetailBean.getCancelInfo() == null ? "无" : orderDetailBean.getCancelInfo().getReason()));
            //取消时间
            items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_cancel_time),
                    DateUtils.formatDateTime(orderDetailBean.getCancelInfo().getCreatedTime())));
        }
        //售后信息
        if (orderDetailBean.getRefundInfo() != null) {
            //申请原因
            items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_apply_reason), orderDetailBean.getRefundInfo().getReason()));
            //处理结果
            items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_process_result),
                    getRefundStatusText(orderDetailBean.getRefundInfo().getStatus())));
            //处理时间
            items.add(new WaimaiLLContentItem(AppUtils.getString(R.string.business_waimai_order_process_time),
                    DateUtils.formatDateTime(orderDetailBean.getRefundInfo().getModifyTime())));
        }
        return items;
    }

    /**
     * 加载订单详情
     */
    public static void loadOrderDetail(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, null, quickRedirect, true, "30bf64c940c998b504376a63b6d8745a", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, null, quickRedirect, true, "30bf64c940c998b504376a63b6d8745a", new Class[]{String.class}, void.class);
            return;
        }
        // Builds the detail request for orderId and attaches the callback, and execute() starts
        // it. The method returns nothing, so the only effects are the callback's printing or
        // toast. Callers learn the outcome only through those effects.
        ApiRequest<OrderDetailBean> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().getDetailById(orderId));
        request.setCallback(new ApiRequest.ResultCallback<OrderDetailBean>() {
            // This field belongs to the anonymous callback and is separate from the outer class's
            // quickRedirect. The callback's guards below check this one.
            public static ChangeQuickRedirect quickRedirect;

            // Prints the order's tickets from the fetched detail, passing null as the second
            // argument. A null detail prints nothing and shows no message.
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                if (PatchProxy.isSupport(new Object[]{orderDetailBean}, this, quickRedirect, false, "551859deb323aa0c077a9506ad506715", 4611686018427387904L, new Class[]{OrderDetailBean.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{orderDetailBean}, this, quickRedirect, false, "551859deb323aa0c077a9506ad506715", new Class[]{OrderDetailBean.class}, void.class);
                    return;
                }
                if (orderDetailBean != null) {
                    TakeoutTicketHelper.printOrderTickets(orderDetailBean, null);
                }
            }

            // Shows the generic detail-load failure toast.
            @Override
            public void onFailure(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, quickRedirect, false, "d77570c53ea3c90e5ca6067fb781ac6a", 4611686018427387904L, new Class[]{Throwable.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, quickRedirect, false, "d77570c53ea3c90e5ca6067fb781ac6a", new Class[]{Throwable.class}, void.class);
                    return;
                }
                UiUtils.showToast(AppUtils.getString(R.string.business_waimai_order_get_detail_fail));
            }

            // Shows the same toast as onFailure for any code and message, so users see one failure
            // text whatever the server returns.
            @Override
            public void onFailureWithCode(Throwable throwable, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), message}, this, quickRedirect, false, "6e15c49747635f8fea0c83bf1ef20e39", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), message}, this, quickRedirect, false, "6e15c49747635f8fea0c83bf1ef20e39", new Class[]{Throwable.class, Integer.TYPE, String.class}, void.class);
                    return;
                }
                UiUtils.showToast(AppUtils.getString(R.string.business_waimai_order_get_detail_fail));
            }
        }).execute();
    }

}
