/*
 * Models one payment or refund line of an order, serializable by Java and, through its @Expose
 * fields, by Gson. paymentType gives the direction with PAYMENT_TYPE_IN or PAYMENT_TYPE_OUT.
 * payType holds a method code from the PAY_TYPE_* constants or VIP_STORED_VALUE_CARD. Most
 * accessors pass values straight through. Two do not: getPayName swaps one scan name on read, and
 * setTradeNo turns null or "0" into an empty string on write.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 订单支付信息
 */
public class OrderPayment implements Serializable {
    /**
     * Keep this fixed, because changing it makes Java deserialization of OrderPayment objects
     * serialized earlier fail.
     */
    private static final long serialVersionUID = 1203257020123745503L;

    public static final int PAYMENT_TYPE_IN  = 0;  //支付方式，付款
    public static final int PAYMENT_TYPE_OUT = 1;  //支付方式，退款

    public static final int PAY_TYPE_CASH = 1;     //现金
    public static final int PAY_TYPE_ALIPAY = 8;   //支付宝
    public static final int PAY_TYPE_ALIPAY_OFFLINE = 19;   // 支付宝离线
    public static final int PAY_TYPE_WX = 7;       //微信
    public static final int PAY_TYPE_WX_OFFLINE = 18;   // 微信离线
    public static final int PAY_TYPE_QR_CODE_OFFLINE = 998; // 二维码扫码离线
    /**
     * A stored name that getPayName reports as PAY_TYPE_NAME_WX_SCAN instead.
     */
    public static final String PAY_TYPE_NAME_SCAN = "扫码支付";
    public static final String PAY_TYPE_NAME_WX_SCAN = "微信扫码枪";
    public static final int VIP_STORED_VALUE_CARD = 20; // 支付方式：会员储值卡

    /**
     * Boxed Long so a payment can exist without a key; the five-argument and no-argument
     * constructors leave it null, so getLocalId can return null.
     */
    @Expose
    private Long localId;            //本地主键
    @Expose
    private String localOrderId;     //对应的订单号
    @Expose
    private int paymentType;         //付款类型(0:付款 1:退款)
    @Expose
    private int payType;             //支付方式(1:现金 7:微信 8:支付宝)
    @Expose
    private String payName;          //支付方式名称
    @Expose
    private long payed;          //已支付金额
    @Expose
    private String tradeNo;          //第三方流水号

    /**
     * The bean never fills or updates these audit and sync fields itself; they hold whatever
     * constructors or setters supply.
     */
    @Expose
    private long createdTime;
    @Expose
    private long creator;
    @Expose
    private String creatorName;
    @Expose
    private long modifyTime;
    @Expose
    private long modifier;
    @Expose
    private String modifierName;
    @Expose
    private long syncTime;

    public OrderPayment(Long localId, String localOrderId, int paymentType, int payType, String payName,
                        long payed, String tradeNo, long createdTime, long creator, String creatorName,
                        long modifyTime, long modifier, String modifierName, long syncTime) {
        this.localId = localId;
        this.localOrderId = localOrderId;
        this.paymentType = paymentType;
        this.payType = payType;
        this.payName = payName;
        this.payed = payed;
        this.tradeNo = tradeNo;
        this.createdTime = createdTime;
        this.creator = creator;
        this.creatorName= creatorName;
        this.modifyTime = modifyTime;
        this.modifier = modifier;
        this.modifierName = modifierName;
        this.syncTime = syncTime;
    }

    /**
     * Builds a payment before it is tied to an order: localId, localOrderId and all audit fields
     * keep their defaults, and tradeNo is stored as given, without the setTradeNo normalization.
     */
    public OrderPayment(int paymentType, int payType, String payName, long payed, String tradeNo) {
        this.paymentType = paymentType;
        this.payType = payType;
        this.payName = payName;
        this.payed = payed;
        this.tradeNo = tradeNo;
    }

    public OrderPayment() {}

    public Long getLocalId() {
        return localId;
    }

    /**
     * With these two overloads, a primitive argument picks this one and is boxed, while a Long or
     * a null literal picks setLocalId(Long).
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getLocalOrderId() {
        return localOrderId;
    }

    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayName() {
        // Relabels on read only, so the field, and what Gson writes from it, keeps the original
        // name. For example, a stored PAY_TYPE_NAME_SCAN returns PAY_TYPE_NAME_WX_SCAN, while any
        // other name or null comes back unchanged.
        if (payName != null && payName.equals(PAY_TYPE_NAME_SCAN)) {
            return PAY_TYPE_NAME_WX_SCAN;
        }
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public long getPayed() {
        return payed;
    }

    public void setPayed(long payed) {
        this.payed = payed;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String no) {
        // For example, null or "0" store "" and "123" stores "123". The constructors skip this, so
        // getTradeNo can still return null or "0" for objects built that way.
        this.tradeNo = no == null || TextUtils.equals(no, "0") ? "" : no;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }
}
