/*
 * Turns a takeout order's detail bean into printable ticket beans and sends them to
 * RetailPrintHelper. printOrderTickets reads the order status and picks which copies are needed:
 * merchant, customer, refund, or a mix. printTickets then checks each wanted copy against the
 * WaimaiSettings switches before building and sending it. The build methods share helpers that
 * sort dishes into bags, total prices in cents, format times and turn null text into empty text.
 * Two more methods keep a first-launch flag in shared preferences.
 */
package com.sankuai.erp.retail.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.passport.bean.StaffResult;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;
import com.sankuai.erp.retail.business.print.biz.bean.Dish;
import com.sankuai.erp.retail.business.print.biz.bean.TakeoutCustomerBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.TakeoutMerchantBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.TakeoutRefundsBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.WmCampaign;
import com.sankuai.erp.retail.business.print.biz.bean.WmPackage;
import com.sankuai.erp.retail.business.waimai.WaimaiSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and keeps no order state between calls, so each print request works
 * only from the bean it is given.
 */
public final class TakeoutTicketHelper {
    /**
     * Every method checks this first through PatchProxy. When PatchProxy reports support for that
     * method, the call goes through accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Statuses 1000, 1100 and 1200 print the merchant and customer copies. 1400 prints only the
     * refund copy. 1300 depends on the refund info. Any other status falls through the switch and
     * prints nothing.
     */
    public static void printOrderTickets(OrderDetailBean bean,
                                         PrintCallback printCallback) {
        // When the redirect reports support, dispatch replaces the whole body, so neither the
        // status switch nor any printing below runs.
        if (PatchProxy.isSupport(new Object[]{bean, printCallback}, null, changeRedirect, true, "ce06f899501b0bfe6154bd7cc63f776b", 4611686018427387904L, new Class[]{OrderDetailBean.class, PrintCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean, printCallback}, null, changeRedirect, true, "ce06f899501b0bfe6154bd7cc63f776b", new Class[]{OrderDetailBean.class, PrintCallback.class}, Void.TYPE);
            return;
        }
        // The bean and its order are read here before printTickets does its own null check on the
        // bean.
        switch (bean.getOrder().getStatus()) {
            case 1000:
                printTickets(bean, printCallback, true, true, false);
                break;
            case 1100:
                printTickets(bean, printCallback, true, true, false);
                break;
            case 1200:
                printTickets(bean, printCallback, true, true, false);
                break;
            case 1300:
                // a confirmed refund only needs the refund ticket
                if ((bean.getRefundInfo() != null && bean.getRefundInfo().getStatus() == 2)) {
                    printTickets(bean, printCallback, false, false, true);
                } else {
                    // With no refund info, or a refund status other than 2, a 1300 order is
                    // printed like the earlier statuses.
                    printTickets(bean, printCallback, true, true, false);
                }
                break;
            case 1400:
                printTickets(bean, printCallback, false, false, true);
                break;
        }
    }


    /**
     * The three flags say which copies the order status calls for. The merchant and customer
     * copies also need their WaimaiSettings switch turned on. The refund copy is printed whenever
     * its flag is set, whatever those switches say.
     */
    private static void printTickets(OrderDetailBean bean, PrintCallback printCallback,
                                     boolean seller, boolean customer, boolean refund) {
        if (PatchProxy.isSupport(new Object[]{bean, printCallback, new Byte(seller ? (byte) 1 : (byte) 0), new Byte(customer ? (byte) 1 : (byte) 0), new Byte(refund ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "12172aaa199cc12ee8fcb459ada59d2b", 4611686018427387904L, new Class[]{OrderDetailBean.class, PrintCallback.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean, printCallback, new Byte(seller ? (byte) 1 : (byte) 0), new Byte(customer ? (byte) 1 : (byte) 0), new Byte(refund ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, "12172aaa199cc12ee8fcb459ada59d2b", new Class[]{OrderDetailBean.class, PrintCallback.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The log line lists only the copies requested, for example " 商家联 顾客联" for seller and
        // customer. It is written before the settings decide what actually prints.
        PrintLog.debug("应用层--需要打印的票据" + (seller ? " 商家联" : "") + (customer ? " 顾客联" : "") + (refund ? " 退单联" : ""));
        PrintLog.debug("应用层--当前打印设置为:商家联打印=" + WaimaiSettings.getInstance().isPrinterSeller() +
                " 顾客联打印=" + WaimaiSettings.getInstance().isPrintCustomer());

        // A null bean stops here after both debug lines have been logged, so nothing is built or
        // sent.
        if (bean == null) {
            PrintLog.info("应用层--收到外卖数据bean为空，无法打印");
            return;
        }

        // Each copy goes to the printer in its own call with the same callback, so the callback
        // may be invoked once for each copy printed.
        if (seller && WaimaiSettings.getInstance().isPrinterSeller()) {
            RetailPrintHelper.printTakeoutMerchant(buildMerchantBean(bean), printCallback);
        }
        if (customer && WaimaiSettings.getInstance().isPrintCustomer()) {
            RetailPrintHelper.printTakeoutCustomer(buildCustomerBean(bean), printCallback);
        }
        // This copy has no settings check, so a refund ticket is sent even when both merchant and
        // customer printing are off.
        if (refund) {
            RetailPrintHelper.printTakeoutRefund(buildRefundsBean(bean), printCallback);
        }
    }


    /**
     * Fills every merchant-ticket field from the order's extend info, dishes and campaigns. Unlike
     * the customer copy, it also carries the delivery staff and the refund or cancel reason.
     */
    private static TakeoutMerchantBizBean buildMerchantBean(OrderDetailBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, null, changeRedirect, true, "d6ed30cd6588e17e9f27b8aba9c8b13f", 4611686018427387904L, new Class[]{OrderDetailBean.class}, TakeoutMerchantBizBean.class)) {
            return (TakeoutMerchantBizBean) PatchProxy.accessDispatch(new Object[]{bean}, null, changeRedirect, true, "d6ed30cd6588e17e9f27b8aba9c8b13f", new Class[]{OrderDetailBean.class}, TakeoutMerchantBizBean.class);
        }
        TakeoutMerchantBizBean merchant = new TakeoutMerchantBizBean();
        // nonNullString maps both null and empty text to "", so the ticket never holds a null
        // serial number.
        merchant.wmSerialNo = nonNullString(bean.getExtendInfo().getWmOrderSeq());
        merchant.poiName = "";
        // poiName is set to "" first, so a failure while reading the shop name leaves a blank
        // field instead of a null.
        try {
            merchant.poiName = nonNullString(getAccountName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A delivery time of 0 prints the immediate-delivery text. Otherwise the value is scaled
        // by 1000 before formatting, so 90 becomes 90000.
        merchant.deliveryTime = (bean.getExtendInfo().getDeliveryTime() == 0L ? "立即" :
                ShortTimeFormat.formatShortTime(bean.getExtendInfo().getDeliveryTime() * 1000L));
        // The formatted order time must hold a date and a time split by a space. parts[0] becomes
        // the date and parts[1] the time.
        String[] parts = ShortTimeFormat.formatShortTime(bean.getOrder().getOrderTime()).split(" ");
        merchant.date = (parts[0]);
        merchant.time = (parts[1]);
        merchant.note = (nonNullString(bean.getOrder().getComment()));
        // The invoice title is copied only when an invoice is needed. Otherwise both fields are
        // "", so the template sees a blank flag instead of "false".
        if (bean.getExtendInfo().isNeedInvoice()) {
            merchant.needInvoice = ("true");
            merchant.invoiceTitle = (bean.getExtendInfo().getInvoiceTitle());
        } else {
            merchant.needInvoice = ("");
            merchant.invoiceTitle = ("");
        }
        merchant.wmViewOrderId = (bean.getExtendInfo().getWmViewOrderId());
        merchant.packageList = (buildPackages(bean.getDishes()));
        // The total is the sum of each dish's own total price in cents, taken from
        // getItemTotalPrice. It does not include shipping or box fees, which get their own fields.
        merchant.totalPrice = (MoneyUtils.formatCents(sumTotalPrice(bean.getDishes()), true));
        merchant.shipCost = (MoneyUtils.formatCents(bean.getExtendInfo().getShippingFee(), true));
        int boxCount = totalBoxCount(bean.getDishes());
        // A zero box count prints as "" instead of "0", so an order with no boxes leaves that line
        // blank.
        merchant.boxCount = (boxCount == 0 ? "" : String.valueOf(boxCount));
        // The box total is a double, and the cast drops any fraction before formatting, so 150.7
        // is formatted as 150.
        merchant.boxTotalPrice = (MoneyUtils.formatCents((long) totalBoxPrice(bean.getDishes()), true));
        merchant.campaigns = (buildCampaigns(bean.getCampaigns()));
        // Only pay type 1 gives the unpaid label "未付款". Every other value prints as paid, "已付款".
        merchant.payStatus = (bean.getExtendInfo().getPayType() == 1 ? "未付款" : "已付款");
        merchant.payed = (MoneyUtils.formatCents(bean.getOrder().getPayed(), true));
        // The address is cut at its first '@' before the null check. A null address comes back
        // null from stripAtSuffix and then becomes "".
        merchant.recipientAddress = (nonNullString(stripAtSuffix(bean.getExtendInfo().getRecipientAddress())));
        merchant.recipientName = (nonNullString(bean.getExtendInfo().getRecipientName()));
        merchant.recipientPhone = (nonNullString(bean.getExtendInfo().getRecipientPhone()));
        merchant.deliveryStaffName = (nonNullString(bean.getExtendInfo().getDeliveryStaffName()));
        merchant.deliveryStaffPhone = (nonNullString(bean.getExtendInfo().getDeliveryStaffPhone()));
        // Refund info wins over cancel info. When both are present, the cancel reason is never
        // shown.
        if (bean.getRefundInfo() != null) {
            merchant.refundReason = nonNullString(bean.getRefundInfo().getReason());
            merchant.refundStatus = refundStatusText(bean.getRefundInfo().getStatus());
        } else if (bean.getCancelInfo() != null) {
            // 1301: cancelled for another reason
            if (bean.getCancelInfo().getReasonCode() == 1301L) {
                merchant.refundReason = AppUtils.getString2(R.string.business_waimai_detail_cancel_reason_other_reason_short, new Object[0]);
            } else {
                merchant.refundReason = nonNullString(bean.getCancelInfo().getReason());
            }
            // A cancelled order with no refund info is labelled with status 2's text, the same
            // text a confirmed refund gets.
            merchant.refundStatus = refundStatusText(2);
        } else {
            // With neither refund nor cancel info, both fields are "" so the template leaves them
            // blank.
            merchant.refundStatus = "";
            merchant.refundReason = "";
        }
        return merchant;
    }

    /**
     * Builds the customer copy by the same steps as the merchant copy, up to the recipient's
     * phone. Delivery staff and refund or cancel fields are never set here.
     */
    private static TakeoutCustomerBizBean buildCustomerBean(OrderDetailBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, null, changeRedirect, true, "0ba5d7d070fe04c4735a5eff18dfec9a", 4611686018427387904L, new Class[]{OrderDetailBean.class}, TakeoutCustomerBizBean.class)) {
            return (TakeoutCustomerBizBean) PatchProxy.accessDispatch(new Object[]{bean}, null, changeRedirect, true, "0ba5d7d070fe04c4735a5eff18dfec9a", new Class[]{OrderDetailBean.class}, TakeoutCustomerBizBean.class);
        }
        TakeoutCustomerBizBean customer = new TakeoutCustomerBizBean();
        customer.wmSerialNo = nonNullString(bean.getExtendInfo().getWmOrderSeq());
        customer.poiName = "";
        try {
            customer.poiName = nonNullString(getAccountName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        customer.deliveryTime = (bean.getExtendInfo().getDeliveryTime() == 0L ? "立即" :
                ShortTimeFormat.formatShortTime(bean.getExtendInfo().getDeliveryTime() * 1000L));
        String[] parts = ShortTimeFormat.formatShortTime(bean.getOrder().getOrderTime()).split(" ");
        customer.date = (parts[0]);
        customer.time = (parts[1]);
        customer.note = (nonNullString(bean.getOrder().getComment()));
        if (bean.getExtendInfo().isNeedInvoice()) {
            customer.needInvoice = ("true");
            customer.invoiceTitle = (bean.getExtendInfo().getInvoiceTitle());
        } else {
            customer.needInvoice = ("");
            customer.invoiceTitle = ("");
        }
        customer.wmViewOrderId = (bean.getExtendInfo().getWmViewOrderId());
        customer.packageList = (buildPackages(bean.getDishes()));
        customer.totalPrice = (MoneyUtils.formatCents(sumTotalPrice(bean.getDishes()), true));
        customer.shipCost = (MoneyUtils.formatCents(bean.getExtendInfo().getShippingFee(), true));
        int boxCount = totalBoxCount(bean.getDishes());
        customer.boxCount = (boxCount == 0 ? "" : String.valueOf(boxCount));
        customer.boxTotalPrice = (MoneyUtils.formatCents((long) totalBoxPrice(bean.getDishes()), true));
        customer.campaigns = (buildCampaigns(bean.getCampaigns()));
        customer.payStatus = (bean.getExtendInfo().getPayType() == 1 ? "未付款" : "已付款");
        customer.payed = (MoneyUtils.formatCents(bean.getOrder().getPayed(), true));
        customer.recipientAddress = (nonNullString(stripAtSuffix(bean.getExtendInfo().getRecipientAddress())));
        customer.recipientName = (nonNullString(bean.getExtendInfo().getRecipientName()));
        customer.recipientPhone = (nonNullString(bean.getExtendInfo().getRecipientPhone()));
        return customer;
    }

    /**
     * The refund copy carries only the order view id, the print time, the staff member on duty,
     * the dish list and the order comment. It has no bags, totals or recipient details.
     */
    private static TakeoutRefundsBizBean buildRefundsBean(OrderDetailBean bean) {
        if (PatchProxy.isSupport(new Object[]{bean}, null, changeRedirect, true, "b7a07ec890fb625ba5d99cb7cc2ae183", 4611686018427387904L, new Class[]{OrderDetailBean.class}, TakeoutRefundsBizBean.class)) {
            return (TakeoutRefundsBizBean) PatchProxy.accessDispatch(new Object[]{bean}, null, changeRedirect, true, "b7a07ec890fb625ba5d99cb7cc2ae183", new Class[]{OrderDetailBean.class}, TakeoutRefundsBizBean.class);
        }
        TakeoutRefundsBizBean refunds = new TakeoutRefundsBizBean();
        refunds.wmViewOrderId = bean.getExtendInfo().getWmViewOrderId();
        // The date and time come from ServerTime's current clock, so the ticket shows when it was
        // printed, not when the order was placed.
        String[] parts = ShortTimeFormat.formatShortTime(ServerTime.currentTimeMillis()).split(" ");
        refunds.date = (parts[0]);
        refunds.time = (parts[1]);
        // The employee stays "" when no staff is signed in, when getStaff throws, or when the
        // staff name is null or empty.
        refunds.employee = "";
        try {
            StaffResult.Staff staff = PassportManager.getStaff();
            if (staff != null) {
                refunds.employee = (nonNullString(staff.name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dishes come as one flat list without bags, built by buildDishes.
        refunds.dishList = (buildDishes(bean.getDishes()));
        refunds.note = (nonNullString(bean.getOrder().getComment()));
        return refunds;
    }

    /**
     * Returns an empty list when the input is null or empty, so a ticket always gets a list. Each
     * campaign becomes one WmCampaign with its text and its reduction formatted from cents.
     */
    private static List<WmCampaign> buildCampaigns(List<CampaignBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "d6c544c0dd961ab083da62ecbca24f03", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List<WmCampaign>) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "d6c544c0dd961ab083da62ecbca24f03", new Class[]{List.class}, List.class);
        }
        List<WmCampaign> res = new ArrayList<>();
        if (CollectionUtils.isNoneEmpty(list)) {
            for (CampaignBean bean : list) {
                long amount = 0;
                try {
                    // The reduction comes as text. "300" is formatted as 300 cents, while null or
                    // non-numeric text throws NumberFormatException and leaves the amount at 0.
                    amount = Long.parseLong(bean.getReduceAmount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                res.add(new WmCampaign(nonNullString(bean.getCampaignInfo()), "" +
                        MoneyUtils.formatCents(amount, true)));
            }
        }
        return res;
    }

    /**
     * Sorts dishes into bags by cart id. The bag list is built first so that each dish can be
     * placed by indexing it with its cart id.
     */
    private static List<WmPackage> buildPackages(List<OrderDishItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "458f0941cefe00cf018b4de380db418f", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List<WmPackage>) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "458f0941cefe00cf018b4de380db418f", new Class[]{List.class}, List.class);
        }
        List<WmPackage> packageList = new ArrayList<>();
        if (!CollectionUtils.isAnyEmpty(list)) {
            // Cart ids from 0 up to the largest one give max+1 bags. For ids {0, 2}, three bags
            // are made, and a dish with cart id 2 lands in bag index 2, named "3号口袋".
            long max_package_id = maxCartId(list);
            // When every cart id is 0, a single bag with an empty name is made, so the ticket
            // prints no bag heading.
            if (max_package_id == 0) {
                WmPackage pack = new WmPackage();
                pack.packageName = "";
                pack.dishes = new ArrayList<>();
                packageList.add(pack);
            } else {
                // one bag per cart id, numbered from 1
                for (int i = 0; i <= max_package_id; i++) {
                    WmPackage pack = new WmPackage();
                    pack.packageName = (i + 1) + "号口袋";
                    pack.dishes = new ArrayList<>();
                    packageList.add(pack);
                }
            }

            // Each dish is placed by its cart id used as an index, and that index fits because the
            // bags above run from 0 to the largest id.
            for (OrderDishItemBean bean : list) {
                Dish dish = new Dish(bean.getName(),
                        nonNullString(bean.getSpecs()),
                        MoneyUtils.formatCents(bean.getPrice(), true),
                        MoneyUtils.stripTrailingZeros(bean.getCount() + ""),
                        MoneyUtils.formatCents(getItemTotalPrice(bean), true),
                        nonNullString(bean.getAttrs()));
                // The cart id is cast to int to index the bag list that was sized from maxCartId.
                WmPackage wmPackage = packageList.get((int) bean.getCartId());
                wmPackage.dishes.add(dish);
            }
        }

        return packageList;
    }


    /**
     * Starts at 0 and keeps the largest cart id seen, so a null or empty list, or one whose ids
     * are all 0 or negative, returns 0.
     */
    private static long maxCartId(List<OrderDishItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "406e429e3fc106b98f18816efb5d548f", 4611686018427387904L, new Class[]{List.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "406e429e3fc106b98f18816efb5d548f", new Class[]{List.class}, Long.TYPE);
        }
        long max = 0;
        if (!CollectionUtils.isAnyEmpty(list)) {
            for (OrderDishItemBean bean : list) {
                if (max < bean.getCartId()) {
                    max = bean.getCartId();
                }
            }
        }
        return max;
    }

    /**
     * Builds the flat dish list for the refund copy. It passes the name through nonNullString,
     * which buildPackages does not, and returns an empty list for null or empty input.
     */
    private static List<Dish> buildDishes(List<OrderDishItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "2879ce7c4b6c442800f5f19e9d4f0ff0", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List<Dish>) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "2879ce7c4b6c442800f5f19e9d4f0ff0", new Class[]{List.class}, List.class);
        }
        List<Dish> res = new ArrayList<>();
        if (CollectionUtils.isNoneEmpty(list)) {
            for (OrderDishItemBean bean : list) {
                res.add(new Dish(nonNullString(bean.getName()),
                        nonNullString(bean.getSpecs()),
                        MoneyUtils.formatCents(bean.getPrice(), true),
                        bean.getCount() + "",
                        MoneyUtils.formatCents(getItemTotalPrice(bean), true),
                        nonNullString(bean.getAttrs())));
            }
        }
        return res;
    }

    /**
     * Adds up getItemTotalPrice for each dish in cents, and returns 0 for a null or empty list.
     */
    private static long sumTotalPrice(List<OrderDishItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "83c068706b59f5648bfa6c9e3ef95760", 4611686018427387904L, new Class[]{List.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "83c068706b59f5648bfa6c9e3ef95760", new Class[]{List.class}, Long.TYPE);
        }
        long price = 0;
        if (CollectionUtils.isNoneEmpty(list)) {
            for (OrderDishItemBean bean : list) {
                price += getItemTotalPrice(bean);
            }
        }
        return price;
    }

    /**
     * Uses the dish's own total price as is. It is not recomputed from price and count, so the
     * ticket total matches what the order reports.
     */
    @SuppressWarnings("all")
    private static long getItemTotalPrice(OrderDishItemBean dish) {
        if (PatchProxy.isSupport(new Object[]{dish}, null, changeRedirect, true, "4585e8e5b26a25148f0c1af9942a6023", 4611686018427387904L, new Class[]{OrderDishItemBean.class}, Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[]{dish}, null, changeRedirect, true, "4585e8e5b26a25148f0c1af9942a6023", new Class[]{OrderDishItemBean.class}, Long.TYPE);
        }
        return dish.getTotalPrice();
    }

    /**
     * Adds up the box count of each dish and returns 0 for a null or empty list. buildMerchantBean
     * and buildCustomerBean show that 0 as a blank field.
     */
    public static int totalBoxCount(List<OrderDishItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "3e1a880d5b5fca3df705c114a9f7efcd", 4611686018427387904L, new Class[]{List.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "3e1a880d5b5fca3df705c114a9f7efcd", new Class[]{List.class}, Integer.TYPE);
        }
        int res = 0;
        if (CollectionUtils.isNoneEmpty(list)) {
            for (OrderDishItemBean bean : list) {
                res += bean.getBoxCount();
            }
        }
        return res;
    }

    /**
     * Adds up the box price of each dish as a double, and returns 0 for a null or empty list. The
     * callers cast the sum to long before formatting.
     */
    public static double totalBoxPrice(List<OrderDishItemBean> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeRedirect, true, "7b565de6e3756897f12998ab737ea7bf", 4611686018427387904L, new Class[]{List.class}, Double.TYPE)) {
            return (double) PatchProxy.accessDispatch(new Object[]{list}, null, changeRedirect, true, "7b565de6e3756897f12998ab737ea7bf", new Class[]{List.class}, Double.TYPE);
        }
        double res = 0;
        if (CollectionUtils.isNoneEmpty(list)) {
            for (OrderDishItemBean bean : list) {
                res += bean.getBoxTotalPrice();
            }
        }
        return res;
    }

    /**
     * Maps both null and "" to "" and returns any other text unchanged. Every ticket text field
     * passes through here.
     */
    private static String nonNullString(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, changeRedirect, true, "b54446dcb7736f31fbf910be8a8234d8", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, null, changeRedirect, true, "b54446dcb7736f31fbf910be8a8234d8", new Class[]{String.class}, String.class);
        }
        return TextUtils.isEmpty(source) ? "" : source;
    }


    private static String stripAtSuffix(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, null, changeRedirect, true, "c3a3a969990b25b4970c7e01674835e1", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, null, changeRedirect, true, "c3a3a969990b25b4970c7e01674835e1", new Class[]{String.class}, String.class);
        }
        try {
            // A null source throws inside the try, and the catch leaves source as null. The
            // callers then map that null to "".
            source = source.split("@")[0];
        } catch (Exception e) {
        }
        return source;
    }


    /**
     * Reads the shop name from PoiStatusStore, returning "" when it is null or empty. The ticket
     * builders still guard the call with their own try.
     */
    private static String getAccountName() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "2058b92e34896497a6d852d5384369d2", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "2058b92e34896497a6d852d5384369d2", new Class[0], String.class);
        }
        String name = PoiStatusStore.getInstance().getPoiName();
        return TextUtils.isEmpty(name) ? "" : name;
    }


    /**
     * Reads the flag from the "WAIMAI_FLAG" preferences file. It reports true until
     * markFirstLaunchDone has stored false, because true is the default when the key is missing.
     */
    public static boolean isFirstLaunch() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "e107aea02573f796c6257e8351a8e176", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "e107aea02573f796c6257e8351a8e176", new Class[0], Boolean.TYPE);
        }
        SharedPreferences flag = AppUtils.getApplication()
                .getSharedPreferences("WAIMAI_FLAG", Context.MODE_PRIVATE);
        return flag.getBoolean("FIRST_FLAG", true);
    }


    /**
     * Writes false to the same file and key that isFirstLaunch reads, so from then on
     * isFirstLaunch returns false.
     */
    public static void markFirstLaunchDone() {
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "3d32a5e40d2c7f068e7c11a29a75956e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "3d32a5e40d2c7f068e7c11a29a75956e", new Class[0], Void.TYPE);
            return;
        }
        SharedPreferences flag = AppUtils.getApplication().getSharedPreferences("WAIMAI_FLAG", Context.MODE_PRIVATE);
        // apply stores the new value in memory at once and writes it to disk in the background, so
        // a later isFirstLaunch in the same process already sees false.
        flag.edit().putBoolean("FIRST_FLAG", false).apply();
    }

    /**
     * Turns a refund status into ticket text. Codes 1 to 5 each have a label, for example 3 gives
     * "驳回退款", and any other code gives "".
     */
    private static String refundStatusText(int refundStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(refundStatus)}, null, changeRedirect, true, "90d5440e2fc720f41c6f647aca052add", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(refundStatus)}, null, changeRedirect, true, "90d5440e2fc720f41c6f647aca052add", new Class[]{Integer.TYPE}, String.class);
        }
        String ret = "";
        switch (refundStatus) {
            case 1:
                ret = "发起退款";
                break;
            case 2:
                ret = "确认退款";
                break;
            case 3:
                ret = "驳回退款";
                break;
            case 4:
                ret = "用户取消退款申请";
                break;
            case 5:
                ret = "取消退款申诉";
                break;
        }
        return ret;
    }
}
