/*
 * Describes one recharge gift rule: recharge amount, gift ratio, gift amount, gift type, total
 * gift count and gift products, all in public fields. A nested builder can set most of them.
 * Equality and hash use only id, so two rules with the same id are equal whatever their amounts,
 * and two rules with null ids are equal too, which matters when they sit in sets or are used as
 * map keys.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.entity.RechargeGiftProductEntity;

import java.util.ArrayList;

public class RechargeGiftEntity {
    public double rechargeAmount;
    public double giftRatio;
    public double giftAmount;
    public String id;
    public int giftType;
    /** 充值赠送数量*/
    public double giftTotalNum;
    /** 赠送的商品*/
    public ArrayList<RechargeGiftProductEntity> giftProducts;

    public RechargeGiftEntity() {
    }

    /**
     * The builder's product list is stored by reference, so the builder and every entity built
     * from it share one list.
     */
    private RechargeGiftEntity(RechargeGiftEntityBuilder builder) {
        this.rechargeAmount = builder.rechargeAmount;
        this.giftAmount = builder.giftAmount;
        this.giftRatio = builder.giftRatio;
        this.giftType = builder.giftType;
        this.id = builder.id;
        this.giftTotalNum = builder.giftTotalNum;
        this.giftProducts = builder.giftProducts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a RechargeGiftEntity.
        if (o == null || RechargeGiftEntity.class != o.getClass()) return false;

        RechargeGiftEntity that = (RechargeGiftEntity) o;

        // Example: ids "a" and "a" are equal, null and "a" are not, and null and null are equal.
        if (this.id != null) {
            return this.id.equals(that.id);
        } else if (that.id != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and equal ids give equal hashes.
        return this.id != null ? this.id.hashCode() : 0;
    }

    public static final class RechargeGiftEntityBuilder {
        private double rechargeAmount;
        private double giftRatio;
        private double giftAmount;
        private String id;
        /**
         * There is no with-method for giftType, so build passes its default 0; the public field
         * can still be set on the result.
         */
        private int giftType;
        private double giftTotalNum;
        private ArrayList<RechargeGiftProductEntity> giftProducts;

        public RechargeGiftEntityBuilder() {
        }

        public RechargeGiftEntityBuilder withRechargeAmount(double rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
            return this;
        }

        public RechargeGiftEntityBuilder withGiftRatio(double giftRatio) {
            this.giftRatio = giftRatio;
            return this;
        }

        public RechargeGiftEntityBuilder withGiftAmount(double giftAmount) {
            this.giftAmount = giftAmount;
            return this;
        }

        public RechargeGiftEntityBuilder withId(String id) {
            this.id = id;
            return this;
        }

        public RechargeGiftEntity build() {
            return new RechargeGiftEntity(this);
        }

        /**
         * Sets the total gift count only; it is not derived from the product list.
         */
        public RechargeGiftEntityBuilder withGiftTotalNum(double giftTotalNum) {
            this.giftTotalNum = giftTotalNum;
            return this;
        }

        public RechargeGiftEntityBuilder withGiftProducts(ArrayList<RechargeGiftProductEntity> giftProducts) {
            this.giftProducts = giftProducts;
            return this;
        }
    }
}
