/*
 * Carries the data for one online payment: order number, totals, a Handler and TextView, a use
 * type, two flags and a typed payload whose class depends on payType. Instances come only from the
 * nested Builder, whose with-methods each set one field and return the builder, and whose build
 * copies every field into the private constructor. toPayRecord hands the payment values on to a
 * PaymentRecord through that record's own builder. toString chooses how to cast the payload from
 * payType: 0 to PosActivitySettementEntity, 1 to VipTempEntity, any other value to
 * TakeOrderEntity. After build, only payment and orderNo can change, through their setters.
 */
package com.ixsalia.entity;

import android.os.Handler;
import android.widget.TextView;

import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.main.PosActivitySettementEntity;

public class OnlinePayEntity<T> {

    private String orderNo;
    private Handler handler;
    private String totalAmount;
    private TextView tvTotalAmount;
    private int useType;
    private long payment;
    private boolean isSecondPayment;
    private boolean hasDualPresentation;
    private T entity;
    private int payType;

    public TextView getTotalAmountView() {
        return tvTotalAmount;
    }

    public int getUseType() {
        return useType;
    }

    public long getPayment() {
        return payment;
    }

    public boolean isDualPresentation() {
        return hasDualPresentation;
    }

    public boolean isSecondPayment() {
        return isSecondPayment;
    }

    /**
     * Copies entity, orderNo, payType (as the category), payment and totalAmount into a new
     * PaymentRecord; the handler, text view, useType and both flags are not carried into the
     * record.
     */
    public PaymentRecord toPayRecord() {
        PaymentRecord.PaymentRecordBuilder<T> builder = new PaymentRecord.PaymentRecordBuilder<T>();
        builder.setData(entity);
        builder.setOrderNo(orderNo);
        builder.setCategory(payType);
        builder.setPayment(payment);
        builder.setTotalAmount(totalAmount);
        return builder.build();
    }

    public Handler getHandler() {
        return handler;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public T getEntity() {
        return entity;
    }

    public void setPayment(long payment) {
        this.payment = payment;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    @Override
    public String toString() {
        // The payload is cast by payType, so its class must match that value or a
        // ClassCastException is thrown here; for example payType 2 with a VipTempEntity payload
        // fails at the TakeOrderEntity cast. A null payload passes every cast and prints "= null"
        // instead.
        return "OnlinePayEntity{" +
                "orderNo='" + orderNo + '\'' +
                ", handler=" + handler +
                ", totalAmount='" + totalAmount + '\'' +
                ", tvTotalAmount=" + tvTotalAmount +
                ", useType=" + useType +
                ", payment=" + payment +
                ", isSecondPayment=" + isSecondPayment +
                ", hasDualPresentation=" + hasDualPresentation +
                (payType == 0 ? ((PosActivitySettementEntity) entity != null ? ", settementEntity=" + ((PosActivitySettementEntity) entity).toString() + ", settementEntityOrderNo=" + ((PosActivitySettementEntity) entity).orderNo : ", settementEntity= null") : (payType == 1 ? ((VipTempEntity) entity != null ? ", vipTempEntity=" + ((VipTempEntity) entity).toString() + ", vipTempEntityOrderNo=" + ((VipTempEntity) entity).getOrderNo() : ", vipTempEntity= null") : ((TakeOrderEntity) entity != null ? ", TakeOrderEntity=" + ((TakeOrderEntity) entity).toString() + ", TakeOrderEntity=" + ((TakeOrderEntity) entity).getOrderNo() : ", TakeOrderEntity= null"))) +
                '}';
    }

    /**
     * Private, so Builder.build is the only way to create an instance; the cast to T is unchecked
     * and does not check the payload's class at run time.
     */
    private OnlinePayEntity(Builder builder) {
        this.orderNo = builder.orderNo;
        this.handler = builder.handler;
        this.totalAmount = builder.totalAmount;
        this.tvTotalAmount = builder.tvTotalAmount;
        this.useType = builder.useType;
        this.payment = builder.payment;
        this.hasDualPresentation = builder.hasDualPresentation;
        this.isSecondPayment = builder.isSecondPayment;
        this.entity = (T) (builder.entity);
        this.payType = builder.payType;
    }

    /**
     * Fields never set keep Java defaults (null references, 0 numbers, false flags), so a builder
     * without withPayType yields payType 0 and toString then treats the payload as a
     * PosActivitySettementEntity.
     */
    public static class Builder<T> {

        private String orderNo;
        private Handler handler;
        private String totalAmount;
        private TextView tvTotalAmount;
        private int useType;
        private long payment;
        private boolean isSecondPayment;
        private boolean hasDualPresentation;
        private T entity;
        private int payType;

        public Builder withPayType(int payType) {
            this.payType = payType;
            return this;
        }

        /**
         * The payload should match the payType set on the same builder, because toString picks its
         * cast from payType alone.
         */
        public Builder withEntity(T entity) {
            this.entity = entity;
            return this;
        }

        /**
         * Each call makes a new entity from the builder's current values, so one builder can
         * produce several entities, and later with-calls do not affect entities already built.
         */
        public OnlinePayEntity build() {
            return new OnlinePayEntity<T>(this);
        }


        public Builder withUseType(int useType) {
            this.useType = useType;
            return this;
        }

        /**
         * Payment is held as a long and passed unchanged to PaymentRecord by toPayRecord.
         */
        public Builder withPayment(long payment) {
            this.payment = payment;
            return this;
        }

        public Builder withOrderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder withTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        public Builder withHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder withTvTotalAmount(TextView tvTotalAmount) {
            this.tvTotalAmount = tvTotalAmount;
            return this;
        }

        public Builder withDualPresentation(boolean hasDualPresentation) {
            this.hasDualPresentation = hasDualPresentation;
            return this;
        }

        public Builder withSecondPayment(boolean isSecondPayment) {
            this.isSecondPayment = isSecondPayment;
            return this;
        }

    }
}
