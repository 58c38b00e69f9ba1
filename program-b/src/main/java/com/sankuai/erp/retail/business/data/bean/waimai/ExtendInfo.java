/*
 * Gson-mapped extra details of a delivery order: invoice data, recipient name, phone and address,
 * delivery staff, delivery, pick-up and shipping types, payment type, and the charge, share,
 * shipping fee and settlement amounts. Every field is public and binds to the JSON key in its
 * annotation. Renaming a Java field does not affect parsing, but changing an annotation does.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ExtendInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("invoiceTitle")
    public String mInvoiceTitle;
    @SerializedName("recipientName")
    public String mRecipientName;
    @SerializedName("recipientPhone")
    public String mRecipientPhone;
    @SerializedName("deliveryTime")
    public int mDeliveryTime;
    @SerializedName("payType")
    public int mPayType;
    @SerializedName("platformCampaignCharge")
    public long mPlatformCampaignCharge;
    /**
     * The order id arrives under two keys, wmOrderIdStr and wmOrderId, and both are held as
     * strings.
     */
    @SerializedName("wmOrderIdStr")
    public String mWmOrderIdStr;
    @SerializedName("wmOrderId")
    public String mWmOrderId;
    @SerializedName("recipientAddress")
    public String mRecipientAddress;
    @SerializedName("poiCampaignCharge")
    public long mPoiCampaignCharge;
    @SerializedName("foodShare")
    public long mFoodShare;
    @SerializedName("shippingFee")
    public long mShippingFee;
    @SerializedName("wmOrderSeq")
    public String mWmOrderSeq;
    @SerializedName("deliveryStaffPhone")
    public String mDeliveryStaffPhone;
    @SerializedName("pickType")
    public int mPickType;
    @SerializedName("settlement")
    public long mSettlement;
    @SerializedName("shippingType")
    public int mShippingType;
    @SerializedName("deliveryStaffName")
    public String mDeliveryStaffName;
    @SerializedName("wmViewOrderId")
    public String mWmViewOrderId;
    /**
     * Kept as a String rather than a boolean, so any test of it compares text.
     */
    @SerializedName("needInvoice")
    public String mNeedInvoice;
}
