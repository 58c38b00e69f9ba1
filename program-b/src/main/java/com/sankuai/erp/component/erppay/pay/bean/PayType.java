/*
 * Plays two roles: it is a table of int ids for payment methods, and a mutable bean that describes
 * one configured payment method. The bean's fields are set through plain setters with no checks,
 * and isEnable and isOnlinePayType turn its int flags into booleans. The ids run from 1 to 27 in
 * sequence, with 99 apart from them.
 */
package com.sankuai.erp.component.erppay.pay.bean;

public final class PayType {

    /**
     * A payTypeId value can be compared with these ids; the bean itself does not check that its id
     * is one of them.
     */
    public static final int PAY_TYPE_CASH                = 1;
    public static final int PAY_TYPE_BANK_CARD           = 2;
    public static final int PAY_TYPE_MT_COUPON           = 3;
    public static final int PAY_TYPE_DP_COUPON           = 4;
    public static final int PAY_TYPE_MT_MAITON           = 5;
    public static final int PAY_TYPE_NUOMI_COUPON           = 6;
    public static final int PAY_TYPE_WECHAT            = 7;
    public static final int PAY_TYPE_ALIPAY            = 8;
    public static final int PAY_TYPE_MT_WM            = 9;
    public static final int PAY_TYPE_ELE_WM            = 10;
    public static final int PAY_TYPE_BD_WM            = 11;
    public static final int PAY_TYPE_VIP_CARD            = 12;
    public static final int PAY_TYPE_ONE_CARD_PASS            = 13;
    public static final int PAY_TYPE_FREE            = 14;
    public static final int PAY_TYPE_MT_COUPON_OFFLINE            = 15;
    public static final int PAY_TYPE_DP_COUPON_OFFLINE            = 16;
    public static final int PAY_TYPE_MT_MAITON_OFFLINE            = 17;
    public static final int PAY_TYPE_WECHAT_OFFLINE            = 18;
    public static final int PAY_TYPE_ALIPAY_OFFLINE            = 19;
    public static final int PAY_TYPE_VIP_STORED_VALUE_CARD            = 20;
    public static final int PAY_TYPE_DEBT            = 21;
    public static final int PAY_TYPE_BANK_CARD_SWIPE            = 22;
    public static final int PAY_TYPE_APPLE_PAY            = 23;
    public static final int PAY_TYPE_WECHAT_SELF_SCAN            = 24;
    public static final int PAY_TYPE_ALIPAY_SELF_SCAN            = 25;
    public static final int PAY_TYPE_TABLE_CARD            = 26;
    public static final int PAY_TYPE_TABLE_CARD_OBSOLETE        = 27;
    /**
     * Stands outside the consecutive 1 to 27 range, so a code that loops over ids 1 to 27 does not
     * reach it.
     */
    public static final int PAY_TYPE_OTHER               = 99;

    /**
     * Public, unlike PayStatue's constructor, so instances can be built and filled through
     * setters. A fresh instance has zero flags and null strings, so it reports itself disabled and
     * not online.
     */
    public PayType(){}

    /**
     * pay type id
     */
    private int payTypeId;
    /**
     * pay type name
     */
    private String payTypeName;
    /**
     * pay type status
     * 1 enable
     */
    private int status;
    /**
     * whether this is an online payment type
     * 1 online payment type
     */
    private int onlinePay;

    /**
     * pay type show order
     *
     */
    private int rank;

    private int quickPay;


    /**
     * 是否是用户自定义的支付方式
     * 自定义支付方式：1，非自定义支付方式：0
     */
    private int custom;

    /**
     * 备注
     */
    private String explanation;


    /**
     * 状态为启用
     */
    public boolean isEnable() {
        // Only exactly 1 counts as enabled; 0, 2 or any other code reads as disabled.
        return status == 1;
    }

    /**
     * 是否是线上支付方式
     */
    public boolean isOnlinePayType() {
        // Same rule as isEnable: only 1 means online, and every other value, including the default
        // 0, does not.
        return onlinePay == 1;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    /**
     * Stores any int without checking it against the PAY_TYPE constants.
     */
    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public int getRank() {
        return rank;
    }

    /**
     * No ordering is applied here; rank is only stored and returned.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getQuickPay() {
        return quickPay;
    }

    public void setQuickPay(int quickPay) {
        this.quickPay = quickPay;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
