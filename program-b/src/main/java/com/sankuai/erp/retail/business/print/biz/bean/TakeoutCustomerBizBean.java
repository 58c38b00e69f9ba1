/*
 * Fields for the customer copy of a delivery order ticket: store, times, order ids, recipient
 * contact, note, goods split into bags, box and shipping charges, discounts, payment and invoice
 * details, held as strings or lists.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

public class TakeoutCustomerBizBean {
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
}
