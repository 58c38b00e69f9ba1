/*
 * Carries one member payment request: amounts, order and customer ids, the chosen payment records
 * and a result status. Callers either chain Builder setters and call build, which passes every
 * builder field to the private constructor, or use the no-argument constructor and the plain
 * setters. paymentIdList and status are outside the builder. The ids are filled by setPaymentId
 * from the payment records, and status changes only through setStatus. Every list getter returns
 * the stored list itself, so changes made through it alter this object.
 */
package com.sankuai.erp.member.sdk.data.bean;

import java.util.ArrayList;
import java.util.List;

public class MemberPayExport {
    private long money;
    private List<MemberPaymentExport> paymentTOList;
    /**
     * Ids of the records in paymentTOList. Only setPaymentId and setPaymentIdList fill it, so an
     * object made by build starts with it null.
     */
    private List<Long> paymentIdList;
    private List<Integer> payTypes;
    private long payMoney;
    private long orderMoney;
    private long discountMoney;
    private int sourceId;
    private int repeatConfirmFlag;
    private long smallChange;
    private String orderId;
    private long moneyCouponMoney;
    private long dishCouponMoney;
    private long pointMoney;
    private String customerId;
    /**
     * Neither the builder nor the private constructor sets this, so it reads 0, equal to
     * STATUS_DEFAULT, until setStatus is called.
     */
    private int status;

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * Collects values for the private constructor. Unset numbers stay 0 except sourceId, which
     * defaults to 1, and unset lists and strings stay null.
     */
    public static class Builder {
        private long money = 0;
        private List<MemberPaymentExport> paymentTOList;
        private List<Integer> payTypes;
        private long payMoney = 0;
        private long orderMoney = 0;
        private long discountMoney = 0;
        private int sourceId = 1;
        private int repeatConfirmFlag = 0;
        private long smallChange = 0;
        private String orderId;
        private long moneyCouponMoney = 0;
        private long dishCouponMoney = 0;
        private long pointMoney = 0;
        private String customerId;

        public Builder setMoney(long money) {
            this.money = money;
            return this;
        }

        /**
         * Creates the list on first use, so a builder with no addPayment call hands a null list to
         * the built object. Duplicates and null entries are kept as given.
         */
        public Builder addPayment(MemberPaymentExport payment) {
            if (this.paymentTOList == null) {
                this.paymentTOList = new ArrayList<>();
            }
            this.paymentTOList.add(payment);
            return this;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show in the built object.
         */
        public Builder setPayTypes(List<Integer> types) {
            this.payTypes = types;
            return this;
        }

        public Builder setPayMoney(long payMoney) {
            this.payMoney = payMoney;
            return this;
        }

        public Builder setOrderMoney(long orderMoney) {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder setDiscountMoney(long discountMoney) {
            this.discountMoney = discountMoney;
            return this;
        }

        public Builder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setRepeatConfirmFlag(int repeat) {
            this.repeatConfirmFlag = repeat;
            return this;
        }

        public Builder setSmallChange(long smallChange) {
            this.smallChange = smallChange;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setMoneyCouponMoney(long money) {
            this.moneyCouponMoney = money;
            return this;
        }

        public Builder setDishCouponMoney(long money) {
            this.dishCouponMoney = money;
            return this;
        }

        public Builder setPointMoney(long pointMoney) {
            this.pointMoney = pointMoney;
            return this;
        }

        public Builder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        /**
         * Hands the builder's lists over by reference. Two objects built from the same builder
         * share one paymentTOList, and an addPayment after build also appears in the earlier
         * object.
         */
        public MemberPayExport build() {
            return new MemberPayExport(money, paymentTOList, payTypes,
                    payMoney, orderMoney, discountMoney,
                    sourceId, repeatConfirmFlag, smallChange, orderId, moneyCouponMoney,
                    dishCouponMoney, pointMoney, customerId);
        }
    }

    /**
     * Parameter order must match the call in build. repeatFlag, mCouponMoney and dCouponMoney feed
     * repeatConfirmFlag, moneyCouponMoney and dishCouponMoney.
     */
    private MemberPayExport(long money, List<MemberPaymentExport> paymentTOList,
                             List<Integer> payTypes, long payMoney, long orderMoney,
                             long discountMoney, int sourceId, int repeatFlag, long smallChange,
                             String orderId, long mCouponMoney, long dCouponMoney,
                             long pointMoney, String customerId){
        this.money = money;
        this.paymentTOList = paymentTOList;
        this.payTypes = payTypes;
        this.payMoney = payMoney;
        this.orderMoney = orderMoney;
        this.discountMoney = discountMoney;
        this.sourceId = sourceId;
        this.repeatConfirmFlag = repeatFlag;
        this.smallChange = smallChange;
        this.orderId = orderId;
        this.moneyCouponMoney = mCouponMoney;
        this.dishCouponMoney = dCouponMoney;
        this.pointMoney = pointMoney;
        this.customerId = customerId;
    }

    /**
     * Leaves every field at its Java default. sourceId is 0 here rather than the builder's 1, and
     * all lists are null.
     */
    public MemberPayExport() {

    }

    /**
     * A null or empty list returns at once and leaves both lists untouched. Ids already in
     * paymentIdList stay, so ids from earlier calls accumulate even though paymentTOList is
     * replaced. Records are de-duplicated by identity, since MemberPaymentExport does not override
     * equals, while ids compare by value. Two distinct records that both have id 5 therefore give
     * two list entries but a single id.
     */
    public void setPaymentId(List<MemberPaymentExport> list) {
        // Replaces the stored payments with the given ones and collects their ids
        if (list == null || list.isEmpty()) return;
        if (paymentIdList == null) {
            paymentIdList = new ArrayList<>();
        }
        if (paymentTOList == null) {
            paymentTOList = new ArrayList<>();
        }
        // Copies the input before the clear below. If a caller passes this object's own
        // paymentTOList, the loop still walks the old contents instead of an emptied list.
        list = new ArrayList<>(list);
        paymentTOList.clear();
        for (MemberPaymentExport payment : list) {
            if (!paymentTOList.contains(payment)) {
                paymentTOList.add(payment);
            }
            if (!paymentIdList.contains(payment.getId())) {
                paymentIdList.add(payment.getId());
            }
        }
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list, not a copy. It is null until addPayment, setPaymentId or
     * setPaymentTOList supplies one.
     */
    public List<MemberPaymentExport> getMemoryPaymentTOList() {
        return paymentTOList;
    }

    /**
     * Same list object that getPaymentIdList returns.
     */
    public List<Long> getMemoryPaymentIdList() {
        return paymentIdList;
    }

    /**
     * Reads the same field as getPayTypes.
     */
    public List<Integer> getMemoryPayTypes() {
        return payTypes;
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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<Integer> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<Integer> payTypes) {
        this.payTypes = payTypes;
    }

    public List<Long> getPaymentIdList() {
        return paymentIdList;
    }

    /**
     * Replaces the id list wholesale without checking it against paymentTOList. The next
     * setPaymentId adds to whatever list is set here.
     */
    public void setPaymentIdList(List<Long> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }

    /**
     * Leaves paymentIdList as it was, so the ids may no longer match these records.
     */
    public void setPaymentTOList(List<MemberPaymentExport> paymentTOList) {
        this.paymentTOList = paymentTOList;
    }

}
