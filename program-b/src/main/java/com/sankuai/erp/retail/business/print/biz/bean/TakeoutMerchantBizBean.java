/*
 * Fields for the merchant copy of a delivery order ticket. It repeats the customer copy's fields
 * and adds refund status and reason.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

public class TakeoutMerchantBizBean {
    public String poiName;
    public String date;
    public String time;
    public String deliveryTime;
    public String wmViewOrderId;
    public String wmSerialNo;
    public String recipientName;
    public String recipientAddress;
    public String recipientPhone;
    public String note;
    public List<WmPackage> packageList;
    public String boxCount;
    public String boxTotalPrice;
    public String totalPrice;
    public String shipCost;
    public List<WmCampaign> campaigns;
    public String payed;
    public String payStatus;
    public String needInvoice;
    public String invoiceTitle;
    /**
     * The refund and courier fields below appear only on this copy, not on the customer copy.
     */
    public String refundStatus;
    public String refundReason;
    public String deliveryStaffName;
    public String deliveryStaffPhone;
}
