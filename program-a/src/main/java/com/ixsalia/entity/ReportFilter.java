/*
 * Mutable set of report query filters: a show type, a time period, a user ID and several Integer
 * code arrays, each with a getter. Four editable arrays start with the same contents as a matching
 * default array: statusCodes as defaultCodes, payType as allCodes, orderCodes as
 * orderDefaultCodes, reportCodes as reportDefaultCodes. Only setOrderCodes and setReportCodes
 * return this for chaining; the other setters are void. Getters return the arrays themselves, so
 * writing to an element changes this filter.
 */
package com.ixsalia.entity;

public class ReportFilter {
    /**
     * Defaults to the string "0", not a number.
     */
    private String showType = "0";

    private Integer[] statusCodes = {0, 10006};

    private Integer[] payType = {8,5,0,1,9,10,11,14,15,17,18,19};

    private Integer[] orderCodes = {6, 4, 16};

    /**
     * Twelve codes; getExtendedExcludeCodes returns these twelve plus 8 and -10.
     */
    private Integer[] excludeCodes = {1,-1,0,-4,-2,-6,7,-9,-8, 5, 4,-11};

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Null until setTimePeriod is called.
     */
    public String[] getTimePeriod() {
        return this.timePeriod;
    }

    public void setStatusCodes(Integer[] codes) {
        this.statusCodes = codes;
    }

    public void setPayTypes(Integer[] payTypes) {
        // Replaces the array reference; the caller's array is kept, not copied.
        this.payType =(payTypes);
    }

    public ReportFilter setOrderCodes(Integer[] codes) {
        this.orderCodes = codes;
        return this;
    }

    private Integer[] reportCodes = {2, 3, 4, 5, 6};

    public ReportFilter setReportCodes(Integer[] codes) {
        this.reportCodes = codes;
        return this;
    }

    private Integer[] defaultCodes = {0, 10006};

    /**
     * Same contents as the starting statusCodes, held separately so that changes to statusCodes
     * leave it untouched.
     */
    public Integer[] getDefaultCodes() {
        return this.defaultCodes;
    }

    public void setExcludeCodes(Integer[] excludeCodes) {
        this.excludeCodes = excludeCodes;
    }

    public String getShowType() {
        return this.showType;
    }

    private final Integer[] allCodes = {8,5,0,1,9,10,11,14,15,17,18,19};

    public Integer[] getAllCodes() {
        return this.allCodes;
    }

    private final Integer[] extendedExcludeCodes = {1,-1,0,-4,-2,-6,7,-9,-8, 5, 4,-11, 8,-10};

    public Integer[] getExtendedExcludeCodes() {
        return this.extendedExcludeCodes;
    }

    public Integer[] getStatusCodes() {
        return this.statusCodes;
    }

    public Integer[] getPayType() {
        return this.payType;
    }

    public String getUserID() {
        return this.userID;
    }

    /**
     * Null until setUserID is called.
     */
    private String userID;

    private final Integer[] orderDefaultCodes = {6, 4, 16};

    public Integer[] getOrderDefaultCodes() {
        return this.orderDefaultCodes;
    }

    private final Integer[] reportDefaultCodes = {2, 3, 4, 5, 6};

    public Integer[] getReportDefaultCodes() {
        return this.reportDefaultCodes;
    }

    public Integer[] getOrderCodes() {
        return this.orderCodes;
    }

    public Integer[] getReportCodes() {
        return this.reportCodes;
    }

    public Integer[] getExcludeCodes() {
        return this.excludeCodes;
    }

    public void setTimePeriod(String[] time) {
        this.timePeriod = time;
    }

    private String[] timePeriod;

    public void setUserID(String userID) {
        this.userID = userID;
    }


}
