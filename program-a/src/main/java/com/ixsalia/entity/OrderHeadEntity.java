/*
 * Immutable, serializable header for an order, carrying a text plus promotion and return details.
 * Values are collected by chained calls on the nested builder and copied in one step by build();
 * any field never set stays null.
 */
package com.ixsalia.entity;

import java.io.Serializable;

public class OrderHeadEntity implements Serializable {

    /**
     * Serialized instances stay readable across class changes only while this value is unchanged.
     * PromotionSummary and ReturnInfo must also be serializable, or writing a non-null one throws
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1307809619382200372L;

    private final String text;
    private final PromotionSummary orderPromotionRecordEntity;
    private final ReturnInfo returnedInfoEntity;

    public PromotionSummary getOrderPromotionRecordEntity() {
        return orderPromotionRecordEntity;
    }

    public ReturnInfo getReturnedInfoEntity() {
        return returnedInfoEntity;
    }

    public String getText() {
        return text;
    }

    /**
     * Private, so the builder is the only way to create an instance.
     */
    private OrderHeadEntity(OrderHeadEntityBuilder orderHeadEntityBuilder) {
        text = orderHeadEntityBuilder.text;
        orderPromotionRecordEntity = orderHeadEntityBuilder.orderPromotionRecordEntity;
        returnedInfoEntity = orderHeadEntityBuilder.returnedInfoEntity;
    }

    public static final class OrderHeadEntityBuilder {
        private String text;
        private PromotionSummary orderPromotionRecordEntity;
        private ReturnInfo returnedInfoEntity;

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several headers.
         */
        public OrderHeadEntity build() {
            return new OrderHeadEntity(this);
        }

        public OrderHeadEntityBuilder setReturnedInfoEntity(ReturnInfo returnedInfoEntity) {
            this.returnedInfoEntity = returnedInfoEntity;
            return this;
        }

        public OrderHeadEntityBuilder text(String text) {
            this.text = text;
            return this;
        }

        public OrderHeadEntityBuilder setOrderPromotionRecordEntity(PromotionSummary orderPromotionRecordEntity) {
            this.orderPromotionRecordEntity = orderPromotionRecordEntity;
            return this;
        }
    }
}
