/*
 * Holds the parts of a cashier summary report: a header with the time range, the user, the
 * imprest, the extra amount and three filter codes; an order summary; a content section of items;
 * a titled list of name/amount pairs; and an amounts array set after construction. The header
 * turns its cashier and order-type codes into localized labels from the application's string
 * resources. The content section can drop items with account ID 10006 as it is built, and it sums
 * the rest. The order summary totals per-source amounts from its map, and its ratio and extra
 * amount are set through chained setters. Every part is stored by plain reference assignment, so
 * later changes to the passed lists or map show through the getters.
 */
package com.ixsalia.auth;

import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryOrderEntity;
import com.ixsalia.util.toast.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收银统计报表
 */
public class CashSummaryReport {
    private final ReportHeader mHeader;
    /**
     * Not set by the constructor, so it stays null until setAmounts runs; getAmounts returns the
     * same array that was passed in.
     */
    private double[] amounts;
    private final ReportPairList pairSection;
    private final OrderSummary orderSummary;
    private final ReportSection contentSection;

    public CashSummaryReport(ReportHeader mHeader, OrderSummary orderSummary, ReportSection contentSection, ReportPairList pairSection) {
        this.mHeader = mHeader;
        this.orderSummary = orderSummary;
        this.contentSection = contentSection;
        this.pairSection = pairSection;
    }

    public void setAmounts(double[] amounts) {
        this.amounts = amounts;
    }

    public ReportHeader getHeader() {
        return mHeader;
    }

    public double[] getAmounts() {
        return amounts;
    }

    public ReportPairList getPairSection() {
        return pairSection;
    }

    public OrderSummary getOrderSummary() {
        return orderSummary;
    }

    public ReportSection getContentSection() {
        return contentSection;
    }

    /**
     * The public fields are fixed at construction, while the three private code strings are read
     * only through the label methods below.
     */
    public static class ReportHeader{
        public final long begin;
        public final long end;
        public final long userId;
        public final String userName;
        public final double imprest;
        public final Double extraAmount;
        public final List<CashSummaryItem> items;
        private final String clientType;
        private final String cashierType;
        private final String orderType;

        public ReportHeader(long begin, long end, long userId, String userName, double imprest, Double extraAmount,
                            List<CashSummaryItem> items, String clientType, String cashierType, String orderType) {
            this.begin = begin;
            this.end = end;
            this.userId = userId;
            this.userName = userName;
            this.imprest = imprest;
            this.extraAmount = extraAmount;
            this.items = items;
            this.clientType = clientType;
            this.cashierType = cashierType;
            this.orderType = orderType;
        }

        /**
         * Integer.parseInt throws NumberFormatException if cashierType is null or not numeric.
         * Code 1 gives the consumption label and code 2 gives the charge label; any other number,
         * such as 0 or 3, gives the "all" label. As a side effect the method sets charge, which is
         * true only for code 2.
         */
        public String getCashierTypeLabel(){
            final int cashier = Integer.parseInt(cashierType);
            if (cashier == 1) {
                charge = false;
                return RootApplication.getApplication().getString(R.string.consumption);
            } else if (cashier == 2) {
                charge = true;
                return RootApplication.getApplication().getString(R.string.charge);
            } else {
                charge = false;
                return RootApplication.getApplication().getString(com.ixsalia.util.R.string.pos_report_transaction_user_all);
            }
        }
        /**
         * Only getCashierTypeLabel writes this field, so isCharge returns false until that method
         * has run and afterwards reflects its most recent call.
         */
        private boolean charge;
        public boolean isCharge(){
            return charge;
        }
        public String getOrderType() {
            // If StringUtils.isNull reports orderType as null, the value is parsed as -1 and falls
            // to the default label; a non-numeric string still makes parseInt throw.
            final int nOrderType = Integer.parseInt(StringUtils.isNull(orderType) ? "-1" : orderType);
            switch (nOrderType) {
                case 0:
                    return RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_report_transaction_pay_ordinary_order);
                case 1:
                    return RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.takeout_marketing_settings_wechat_label);
                // Codes 2 and 3 share one label; 4, and any code not listed such as 9 or 14, gets
                // the default "all" label.
                case 2:
                case 3:
                    return RootApplication.getApplication().getString(com.ixsalia.meituan.R.string.pos_online_orderdishes);
                case 5:
                    return RootApplication.getApplication().getString(R.string.pos_telephone_order);
                case 6:
                    return RootApplication.getApplication().getString(com.ixsalia.meituan.R.string.print_content_take_away);
                case 7:
                    return RootApplication.getApplication().getString(R.string.pos_main_open_table);
                case 8:
                    return RootApplication.getApplication().getString(R.string.drivethru);
                case 15:
                    return RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_hold_order_label);
                default:
                    return RootApplication.getApplication().getString(com.ixsalia.util.R.string.pos_report_transaction_user_all);
            }
        }

    }
    public static class ReportPairList{
        private final String title;
        private final List<Pair<String, Double>> content;

        public ReportPairList(String title, List<Pair<String, Double>> content) {
            this.title = title;
            this.content = content;
        }

        public List<Pair<String, Double>> getContent() {
            return content;
        }
        public String getTitle() {
            return title;
        }
    }
    public static class ReportSection{
        private final String title;
        private final boolean excludeSpecial;
        private final List<CashSummaryItem> entries;

        /**
         * @param title 指定标题
         * @param entries 内容，给出的内容不能是空（空指针），至少是一个空List
         */
        public ReportSection(String title, List<CashSummaryItem> entries, boolean excludeSpecial) {
            this.title = title;
            this.excludeSpecial = excludeSpecial;
            // When excludeSpecial is set, matching items are removed in place from the caller's
            // list, so that list must support Iterator.remove; a list from Arrays.asList or an
            // unmodifiable list would throw UnsupportedOperationException. Removing through the
            // iterator avoids the ConcurrentModificationException that list.remove inside a
            // for-each loop would cause.
            if (excludeSpecial) {
                for (Iterator<CashSummaryItem> iterator = entries.iterator(); iterator.hasNext(); ) {
                    CashSummaryItem item = iterator.next();
                    // For example, items with account IDs 1, 10006 and 10006 leave only the item
                    // with ID 1.
                    if (item.accountID == 10006L) {
                        iterator.remove();
                    }
                }
            }
            this.entries = entries;
        }

        public String getTitle() {
            return title;
        }

        public List<CashSummaryItem> getEntries() {
            return entries;
        }

        /**
         * Sums the amounts of the entries left after filtering, unboxing and reboxing the running
         * total at each step; an empty list yields 0.0, and amounts of 12.5 and 7.5 yield 20.0.
         */
        public Double getTotalAmount() {
            Double total = 0D;
            for (CashSummaryItem item : entries) {
                total += item.amount;
            }
            return total;
        }
    }
    /**
     * The title, orders, counts and total are fixed at construction; ratio and extra start at 0.0
     * and null and are set afterwards.
     */
    public static class OrderSummary{
        private final String title;
        private final HashMap<Integer, CashSummaryOrderEntity> orders;
        private final double total;
        private final int itemCount;
        private final int orderCount;
        private Double extra;

        public OrderSummary(String title, HashMap<Integer, CashSummaryOrderEntity> orders, int orderCount, int itemCount, double total) {
            this.title = title;
            this.orders = orders;
            this.orderCount = orderCount;
            this.itemCount = itemCount;
            this.total = total;
        }

        /**
         * Returns this so that the caller can chain setRatio and setExtra onto the constructor
         * call.
         */
        public OrderSummary setRatio(double ratio) {
            this.ratio = ratio;
            return this;
        }

        private double ratio;
        public OrderSummary setExtra(Double extra) {
            this.extra = extra;
            return this;
        }

        public Double getExtra() {
            return extra;
        }

        /**
         * Adds each map value's getOrderSourceSumAmount and does not use the total passed to the
         * constructor; an empty map gives 0.0. Because HashMap iteration order is unspecified,
         * floating-point rounding in the last digits can differ between runs with the same data.
         */
        public double getOrderSourceTotal() {
            double result = 0.0;

            for (Map.Entry<Integer, CashSummaryOrderEntity> item : orders.entrySet()) {
                result += item.getValue().getOrderSourceSumAmount();
            }

            return result;
        }

        public double getRatio() {
            return ratio;
        }

        public String getTitle() {
            return title;
        }

        public HashMap<Integer, CashSummaryOrderEntity> getOrders() {
            return orders;
        }

        public double getTotal() {
            return total;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getOrderCount() {
            return orderCount;
        }
    }
}
