/*
 * Holds the delivery part of an order's detail. Identifiers, recipient and rider are strings;
 * times, fee, pick, shipping and pay types are numbers; nothing is computed. It has getters only,
 * so its fields are filled from outside the class.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The delivery details of an order's detail: recipient, delivery (time in seconds, 0 for at once),
 * pick type (1 picked up by the customer), shipping type and fee, rider, invoice, payment type
 * (1 unpaid) and the money (cents) the shop gets.
 */
public class OrderExtendInfoBean {
    /**
     * Static, so it is not per-order data, and Gson skips it when mapping JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String wmViewOrderId;
    private String wmOrderSeq;
    private String recipientName;
    private String recipientPhone;
    private String recipientAddress;
    private long deliveryTime;
    private int pickType;
    private int shippingType;
    private int shippingFee;
    private String deliveryStaffName;
    private String deliveryStaffPhone;
    private boolean needInvoice;
    private String invoiceTitle;
    private int payType;
    private long foodShare;
    private long poiCampaignCharge;
    private long settlement;

    public String getWmViewOrderId() {
        return wmViewOrderId;
    }

    public String getWmOrderSeq() {
        return wmOrderSeq;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public int getPickType() {
        return pickType;
    }

    public int getShippingType() {
        return shippingType;
    }

    /**
     * An int, unlike the long money fields below, so adding it to them widens the result to long.
     */
    public int getShippingFee() {
        return shippingFee;
    }

    public String getDeliveryStaffName() {
        return deliveryStaffName;
    }

    public String getDeliveryStaffPhone() {
        return deliveryStaffPhone;
    }

    public boolean isNeedInvoice() {
        return needInvoice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * foodShare, poiCampaignCharge and settlement are each read as delivered; this class does not
     * check how they relate to one another.
     */
    public long getFoodShare() {
        return foodShare;
    }

    public long getPoiCampaignCharge() {
        return poiCampaignCharge;
    }

    public long getSettlement() {
        return settlement;
    }
}
