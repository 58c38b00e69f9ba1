/*
 * Carries the data for confirming a member payment as private fields with plain getters and
 * setters: the customer and order, the payment ids and pay types, and a set of long amounts. It
 * has the same field names as MemberPay, apart from MemberPay's status and its list of
 * MemberPayment objects. Nothing is derived or checked here, so every value stays as the caller
 * set it.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

public class MemberConfirmPay {
    private String customerId;

    /**
     * Stored and returned by reference: setPaymentIdList keeps the caller's list and
     * getPaymentIdList hands back that same list, so later changes from either side are seen by
     * both; null is kept as null.
     */
    private List<Long> paymentIdList;//可能多笔支付

    private List<Integer> payTypes;

    /**
     * All amounts are plain longs with no checks, so negative or mutually inconsistent totals are
     * accepted as given.
     */
    private long money;

    private long payMoney; // 这个是支付的意思

    private long orderMoney;

    private long discountMoney;

    /**
     * Defaults to 1, the same default that MemberPay.Builder uses, while MemberPay's own
     * no-argument constructor leaves its sourceId at 0.
     */
    private int sourceId = 1;//支付来源

    private int repeatConfirmFlag;

    private long smallChange;

    private String orderId;

    private long moneyCouponMoney;

    private long dishCouponMoney;

    private long pointMoney;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<Long> getPaymentIdList() {
        return paymentIdList;
    }

    public void setPaymentIdList(List<Long> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }

    public List<Integer> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<Integer> payTypes) {
        this.payTypes = payTypes;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public long getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(long orderMoney) {
        this.orderMoney = orderMoney;
    }

    public long getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(long discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getRepeatConfirmFlag() {
        return repeatConfirmFlag;
    }

    public void setRepeatConfirmFlag(int repeatConfirmFlag) {
        this.repeatConfirmFlag = repeatConfirmFlag;
    }

    public long getSmallChange() {
        return smallChange;
    }

    public void setSmallChange(long smallChange) {
        this.smallChange = smallChange;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getMoneyCouponMoney() {
        return moneyCouponMoney;
    }

    public void setMoneyCouponMoney(long moneyCouponMoney) {
        this.moneyCouponMoney = moneyCouponMoney;
    }

    public long getDishCouponMoney() {
        return dishCouponMoney;
    }

    public void setDishCouponMoney(long dishCouponMoney) {
        this.dishCouponMoney = dishCouponMoney;
    }

    public long getPointMoney() {
        return pointMoney;
    }

    public void setPointMoney(long pointMoney) {
        this.pointMoney = pointMoney;
    }
}
