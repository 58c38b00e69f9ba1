/*
 * Holds the criteria a report is filtered by, with a fixed start and end time. ReportFilterBuilder
 * gathers values through chained with- calls. create then builds a filter from the builder's start
 * and end and copies every other builder field into it through applyTo. Apart from setUserID, a
 * filter offers only getters, so from outside this package userID is the only value that can
 * change after create.
 */
package com.ixsalia.report.models;

import com.ixsalia.entity.PayTypeEntity;

public class ReportFilter {
    /**
     * These array defaults apply only to filters made with the constructor directly, because
     * applyTo overwrites both.
     */
    private long[] productIDs = new long[0];
    private Long[] productTypeIDs = new Long[0];
    private String productFilter;
    private PayTypeEntity payType;
    private String orderNumber;
    private String deliveryPersonID;
    private String[] checkReasonID;
    private String orderType;
    private String searchKeyword;
    private boolean includeReturns;
    private long shopId;
    private int cashierType;
    private int clientType;
    /**
     * Final and set only by the constructor, so applyTo can never change a filter's time range.
     */
    private final long start;
    private final long end;
    private long userID;
    private String billNumber;

    public long[] getProductIDs() {
        return productIDs;
    }

    public boolean isIncludeReturns() {
        return includeReturns;
    }

    public String[] getCheckReasonIDs() {
        return checkReasonID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getCashierType() {
        return cashierType;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Returns null for a built filter unless withProductTypeIds was called. The builder's field
     * starts null, and applyTo copies it over the empty-array default.
     */
    public Long[] getProductTypeIDs() {
        return productTypeIDs;
    }

    public long getStart() {
        return start;
    }

    public long getUserID() {
        return userID;
    }

    public long getShopId() {
        return shopId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public PayTypeEntity getPayType() {
        return payType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductFilter() {
        return productFilter;
    }

    /**
     * Sets only the time range. The other fields keep their declared defaults: empty productIDs
     * and productTypeIDs arrays, null strings and entity, false and zero.
     */
    public ReportFilter(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Each with- method stores its argument and returns the same builder, so calls can be chained.
     * A builder can be reused: each create call makes a new filter holding the builder's current
     * values.
     */
    public static class ReportFilterBuilder {
        private long[] productIDs = new long[0];
        /**
         * Starts null, unlike productIDs, and that difference carries into every built filter.
         */
        private Long[] productTypeID;
        private String productFilter;
        private PayTypeEntity payType;
        private String orderNumber;
        private String deliveryPersonID;
        private String[] checkReasonID;
        private String orderType;
        private String searchKeyword;
        private boolean includeReturns;
        private long shopId;
        private int cashierType;
        private int clientType;
        private final long start;
        private final long end;
        private String billNo;
        private long userID;

        public ReportFilterBuilder(long start, long end) {
            this.start = start;
            this.end = end;
        }
        public ReportFilterBuilder withCashierType(int cashierType) {
            this.cashierType = cashierType;
            return this;
        }
        public ReportFilterBuilder withClientType(int clientType) {
            this.clientType = clientType;
            return this;
        }
        public ReportFilterBuilder withIncludeReturns(boolean includeReturns) {
            this.includeReturns = includeReturns;
            return this;
        }
        public ReportFilterBuilder withShopId(long shopId) {
            this.shopId = shopId;
            return this;
        }

        public ReportFilterBuilder withSearchKeyword(String searchKeyword) {
            this.searchKeyword = searchKeyword;
            return this;
        }

        public ReportFilterBuilder withOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }
        public ReportFilterBuilder withProductFilter(String productFilter) {
            this.productFilter = productFilter;
            return this;
        }

        public ReportFilterBuilder withPayType(PayTypeEntity payType) {
            this.payType = payType;
            return this;
        }

        public ReportFilterBuilder withProductTypeIds(Long[] productTypeIDs) {
            this.productTypeID = productTypeIDs;
            return this;
        }
        public ReportFilterBuilder withUserId(long userID) {
            this.userID = userID;
            return this;
        }
        /**
         * Copies the builder's values into the filter one field at a time. Arrays and the pay type
         * entity are shared by reference, not copied, so changing an array after passing it to a
         * with- method also changes every filter built from it.
         */
        void applyTo (ReportFilter filter) {
            filter.userID = this.userID;
            filter.productIDs = this.productIDs;
            filter.productTypeIDs = this.productTypeID;
            filter.productFilter = this.productFilter;
            filter.payType = this.payType;
            filter.orderNumber = this.orderNumber;
            filter.deliveryPersonID = this.deliveryPersonID;
            filter.checkReasonID = this.checkReasonID;
            filter.orderType = this.orderType;
            filter.searchKeyword = this.searchKeyword;
            filter.includeReturns = this.includeReturns;
            filter.shopId = shopId;
            filter.cashierType = cashierType;
            filter.clientType = clientType;
            filter.billNumber = billNo;
        }

        /**
         * Start and end go through the constructor because they are final, and every other value
         * comes from applyTo.
         */
        public ReportFilter create() {
            ReportFilter reportFilter = new ReportFilter(start, end);
            applyTo(reportFilter);
            return reportFilter;
        }

        /**
         * Passing null replaces the empty-array default, so getProductIDs on the built filter
         * would then return null.
         */
        public ReportFilterBuilder withProductIds(long[] productIds) {
            this.productIDs = productIds;
            return this;
        }

        public ReportFilterBuilder withBillNumber(String billNo) {
            this.billNo = billNo;
            return this;
        }

        public ReportFilterBuilder withCheckReasonIds(String[] checkReasonID) {
            this.checkReasonID = checkReasonID;
            return this;
        }
    }
}
