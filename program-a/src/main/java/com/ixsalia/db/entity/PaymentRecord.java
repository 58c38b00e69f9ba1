/*
 * Holds one payment entry: category, a payload of type T, payment, pay type, time, order number
 * and total amount. It is created only through the nested PaymentRecordBuilder, whose setters
 * chain and whose build copies each field into a new record. The record has getters and no
 * setters, so its fields are fixed once built. Fields never set on the builder arrive as 0 or
 * null.
 */
package com.ixsalia.db.entity;

public class PaymentRecord<T> {
    private int category;
    private T data;
    private long payment;

    private long payTypeID;

    private long time;
    //单据号
    private String orderNo;
    //总金额
    private String totalAmount;

    public long getPayment() {
        return payment;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPayTypeID() {
        return payTypeID;
    }

    public long getTime() {
        return time;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getCategory() {
        return category;
    }

    public T getData() {
        return data;
    }

    /**
     * The setters and build return the raw builder and record types, so a chain loses T and the
     * caller gets a raw PaymentRecord.
     */
    public static class PaymentRecordBuilder<T> {
        private T data;
        private String totalAmount;
        /**
         * Kept as int here and widened to the record's long field on build, so setPayTypeID takes
         * only int values.
         */
        private int payTypeID;
        private long payment;

        private long time;
        //单据号
        private String orderNo;

        private int category;

        public PaymentRecordBuilder setCategory(int category) {
            this.category = category;
            return this;
        }

        public PaymentRecordBuilder setPayTypeID(int payTypeID) {
            this.payTypeID = payTypeID;
            return this;
        }

        public PaymentRecordBuilder setData(T data) {
            this.data = data;
            return this;
        }


        public PaymentRecord build() {
            return new PaymentRecord(this);
        }

        public PaymentRecordBuilder setPayment(long payment) {
            this.payment = payment;
            return this;
        }

        public PaymentRecordBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public PaymentRecordBuilder setOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public PaymentRecordBuilder setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

    }


    private PaymentRecord(PaymentRecordBuilder builder) {
        orderNo = builder.orderNo;
        totalAmount = builder.totalAmount;
        payment = builder.payment;
        time = builder.time;
        category = builder.category;
        payTypeID = builder.payTypeID;
        // The builder parameter is raw, so data arrives as Object and this cast to T is unchecked;
        // a payload of another type fails only where getData's result is used as T.
        data = (T) builder.data;
    }

    private PaymentRecord() {
    }
}
