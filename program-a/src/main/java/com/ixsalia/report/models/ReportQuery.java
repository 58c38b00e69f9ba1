/*
 * Plain mutable holder for query settings such as paging, sorting, time range, shop, user and
 * order details, with public fields and no methods.
 */
package com.ixsalia.report.models;

public class ReportQuery {
    public int page;
    public int pageSize;
    public String limit;
    public String sort;
    public int pageStart;
    public boolean descending;
    public long startTime;
    public long endTime;
    public long shopId;
    public int showType;
    public long reportType;
    public long userID;
    public long payTypeId;
    public int cashierType;
    public String billNo;
    /**
     * Unset fields keep Java defaults: zero, false, and null for productIDs and every String.
     */
    public long[] productIDs;
    public String orderNumber;
    public String orderSource;
    public String deliveryPersonId;
    public boolean includeDeleted;
}
