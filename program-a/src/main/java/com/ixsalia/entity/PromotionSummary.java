/*
 * Holds promotion totals for one order, with @Json annotations giving each field's JSON name for
 * Moshi. In this class an instance is made only by Builder.build, which passes the builder to the
 * private constructor that copies every value across. orderSumPromotionAmount and promotionEntity
 * are final, so they are fixed at construction. The other public fields stay writable afterwards.
 * Numbers that were never set stay 0.0 and references stay null.
 */
package com.ixsalia.entity;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

/**
 *促销信息实体
 */
public class PromotionSummary {
    /**
     * Order-level promotion total; final, so only the builder sets it.
     */
    @Json(name = "orderSumPromotionAmount")
    public final double orderSumPromotionAmount;
    /**
     * Private with no getter in this class, so only the builder and JSON mapping touch it.
     */
    @Json(name = "productSumPromotionAmount")
    private double productSumPromotionAmount;
    /**
     * 整单立减
     */
    @Json(name = "orderReduceAmount")
    public double orderReduceAmount;
    /**
     * 整单折扣
     */
    @Json(name = "orderReduceDiscount")
    public double orderReduceDiscount;
    /**
     * orderPromotion
     */
    @Json(name = "orderPromotion")
    public final PromotionEntity promotionEntity;

    /**
     * List of order-level promotions, kept apart from the single promotionEntity above; null
     * unless set.
     */
    @Json(name = "orderPromotions")
    public List<PromotionEntity> promotionEntities;
    /**
     * Per-product promotion records, read through getPromotionRecordEntities.
     */
    @Json(name = "promotionRecordEntityArray")
    private ArrayList<ProductPromotionRecordEntity> promotionRecordEntityArrayList;

    /**
     * Returns the stored list itself, not a copy, or null if never set.
     */
    public ArrayList<ProductPromotionRecordEntity> getPromotionRecordEntities() {
        return promotionRecordEntityArrayList;
    }

    @Json(name = "productSumSalesVolume")
    public double productSumSalesVolume;
    @Json(name = "productSumExtraCoupon")
    public double productSumExtraCoupon;

    private PromotionSummary(Builder builder) {
        orderSumPromotionAmount = builder.orderSumPromotionAmount;
        productSumPromotionAmount = builder.productSumPromotionAmount;
        orderReduceAmount = builder.orderReduceAmount;
        orderReduceDiscount = builder.orderReduceDiscount;
        promotionEntity = builder.promotionEntity;
        promotionEntities = builder.promotionEntities;
        promotionRecordEntityArrayList = builder.promotionRecordEntityArrayList;
        productSumSalesVolume = builder.productSumSalesVolume;
        productSumExtraCoupon = builder.productSumExtraCoupon;
    }

    public static final class Builder {
        private double orderSumPromotionAmount;
        private double productSumPromotionAmount;
        private double orderReduceAmount;
        private double orderReduceDiscount;
        private PromotionEntity promotionEntity;
        private List<PromotionEntity> promotionEntities;
        private ArrayList<ProductPromotionRecordEntity> promotionRecordEntityArrayList;
        private double productSumSalesVolume;
        private double productSumExtraCoupon;

        public Builder() {
        }

        public Builder setOrderSumPromotionAmount(double orderSumPromotionAmount) {
            this.orderSumPromotionAmount = orderSumPromotionAmount;
            return this;
        }

        public Builder setProductSumPromotionAmount(double productSumPromotionAmount) {
            this.productSumPromotionAmount = productSumPromotionAmount;
            return this;
        }

        public Builder setOrderReduceAmount(double orderReduceAmount) {
            this.orderReduceAmount = orderReduceAmount;
            return this;
        }

        public Builder setOrderReduceDiscount(double orderReduceDiscount) {
            this.orderReduceDiscount = orderReduceDiscount;
            return this;
        }

        public Builder setPromotionEntity(PromotionEntity promotionEntity) {
            this.promotionEntity = promotionEntity;
            return this;
        }

        /**
         * Stores the given list reference without copying, so later changes to that list show in
         * any summary built from it.
         */
        public Builder setPromotionEntities(List<PromotionEntity> entities) {
            this.promotionEntities = entities;
            return this;
        }

        /**
         * Also stored by reference; the built summary shares this list with the caller.
         */
        public Builder setPromotionRecordEntityArrayList(ArrayList<ProductPromotionRecordEntity> promotionRecordEntityArrayList) {
            this.promotionRecordEntityArrayList = promotionRecordEntityArrayList;
            return this;
        }

        public Builder setProductSumSalesVolume(double productSumSalesVolume) {
            this.productSumSalesVolume = productSumSalesVolume;
            return this;
        }

        public Builder setProductSumExtraCoupon(double productSumExtraCoupon) {
            this.productSumExtraCoupon = productSumExtraCoupon;
            return this;
        }

        /**
         * Each call creates a new summary from the builder's current values; the builder can be
         * reused.
         */
        public PromotionSummary build() {
            return new PromotionSummary(this);
        }
    }
}
