/*
 * Holds the products a promotion applies to, filled either through setters or through the nested
 * ProductLimitBuilder, which writes the same private fields directly. Several setter and builder
 * names differ from the fields they fill, so each mapping is noted where it occurs. Nothing is
 * checked, and unset fields keep Java's zero values.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * 促销适用的商品：选中的商品id、显示文字，以及折扣方式（0 折扣率，其他为折扣价）和折扣值
 */
public class ProductLimitEntity implements Serializable {
    /**
     * nItemType：1 为商品
     */
    private int itemType;
    private String productIdsText;
    private double productDiscount;
    private double discountPrice;
    private int discountType;
    private long[] productId;

    public int getItemType() {
        return itemType;
    }

    /**
     * Despite its name, this stores into itemType, the value getItemType returns.
     */
    public void setProductType(int productType) {
        this.itemType = productType;
    }

    public String getProductIdsText() {
        return productIdsText;
    }

    public void setProductIdsText(String productIdsText) {
        this.productIdsText = productIdsText;
    }

    public double getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(double productDiscount) {
        this.productDiscount = productDiscount;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    /**
     * Fills discountPrice, the field getDiscountPrice reads.
     */
    public void setProductPrice(double price) {
        this.discountPrice = price;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public long[] getProductId() {
        return productId;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getProductId.
     */
    public void setProductIds(long[] productIds) {
        this.productId = productIds;
    }

    public static class ProductLimitBuilder {
        /**
         * Created once per builder, and every builder call changes this same object.
         */
        private final ProductLimitEntity entity = new ProductLimitEntity();

        public ProductLimitBuilder limitType(int limitType) {
            entity.itemType = limitType;
            return this;
        }

        public ProductLimitBuilder text(String text) {
            entity.productIdsText = text;
            return this;
        }

        public ProductLimitBuilder discount(double discount) {
            entity.productDiscount = discount;
            return this;
        }

        /**
         * Writes discountPrice, the same field setProductPrice fills.
         */
        public ProductLimitBuilder reduceAmount(double reduceAmount) {
            entity.discountPrice = reduceAmount;
            return this;
        }

        /**
         * Writes discountType, so 0 selects a discount rate and any other value a discount price.
         */
        public ProductLimitBuilder limitMode(int limitMode) {
            entity.discountType = limitMode;
            return this;
        }

        public ProductLimitBuilder productIds(long[] productIds) {
            entity.productId = productIds;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so calling build twice yields the same
         * object and later builder calls change an entity that was already built.
         */
        public ProductLimitEntity build() {
            return entity;
        }
    }
}
