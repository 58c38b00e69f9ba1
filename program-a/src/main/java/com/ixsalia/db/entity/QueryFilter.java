/*
 * Holds the criteria for a report query: product name, date range, time periods, charge type
 * codes, payment type, user, member filter, remark and page index. Callers fill it through setters
 * and read it back through getters. setPageIndex alone returns the filter, so it can be chained.
 */
package com.ixsalia.db.entity;

public class QueryFilter {
    private String productName;///商品名称
    private String endDate;///截止日期
    /**
     * Starts with the same codes as defaultChargeTypes but as a separate array, so replacing it
     * through setChargeType still leaves the defaults to restore from.
     */
    private String[] chargeType = {"370004", "370005", "370007", "370009", "370010", "370011", "370016", "370018"};///报表类型
    private String[] defaultChargeTypes = {"370004", "370005", "370007", "370009", "370010", "370011", "370016", "370018"};///原始报表类型
    private String startDate;///开始日期
    private String payTypeID;///支付方式ID
    private boolean enabled = false;///是否可用
    private String userID;
    private String memberFilter; //会员筛选条件
    private String remark;
    /**
     * Stays null until setTimePeriod is called, unlike the charge type arrays, which start filled.
     */
    private String[] timePeriod; ///时间段
    private int pageIndex = 0;

    public String getProductName() {
        return productName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String[] getDefaultChargeTypes() {
        return defaultChargeTypes;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getMemberFilter() {
        return memberFilter;
    }

    public String getRemark() {
        return remark;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String[] getTimePeriod() {
        return timePeriod;
    }

    public QueryFilter setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the stored array itself, so writing into it changes this filter's selection.
     */
    public String[] getChargeType() {
        return chargeType;
    }

    public String getPayTypeID() {
        return payTypeID;
    }

    public String getUserID() {
        return userID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setChargeType(String[] chargeType) {
        this.chargeType = chargeType;
    }

    public void setPayTypeID(String payTypeID) {
        this.payTypeID = payTypeID;
    }

    public void setTimePeriod(String[] timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
