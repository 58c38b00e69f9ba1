/*
 * Carries a promotion list and two flags, exposed only through getters and built through the
 * nested Builder. Builder setters return the builder so calls chain, and build hands the builder
 * to the private constructor, which copies each value once. A value that was never set keeps its
 * Java default: false for the flags and null for the list.
 */
package com.ixsalia.entity;

import com.ixsalia.db.promotion.entity.PromotionEntity;

import java.util.ArrayList;

/**
 *促销信息结果实体
 */
public class PromotionResult {

    private ArrayList<PromotionEntity> promotionEntities;

    public ArrayList<PromotionEntity> getPromotionEntities() {
        // Returns the stored list itself, or null if the builder never set one.
        return promotionEntities;
    }

    private boolean promotionEnabled;

    public boolean isPromotionEnabled() {
        return promotionEnabled;
    }

    private boolean reduceEnabled;

    public boolean isReduceEnabled() {
        return reduceEnabled;
    }

    private PromotionResult(Builder builder) {
        reduceEnabled = builder.reduceEnabled;
        promotionEnabled = builder.promotionEnabled;
        promotionEntities = builder.promotionEntities;
    }

    public static final class Builder {
        private boolean reduceEnabled;
        private boolean promotionEnabled;
        private ArrayList<PromotionEntity> promotionEntities;

        public Builder() {
        }

        public Builder setPromotionEnabled(boolean promotionEnabled) {
            this.promotionEnabled = promotionEnabled;
            return this;
        }

        public Builder setReduceEnabled(boolean reduceEnabled) {
            this.reduceEnabled = reduceEnabled;
            return this;
        }

        public Builder setPromotionEntities(ArrayList<PromotionEntity> promotionEntities) {
            this.promotionEntities = promotionEntities;
            return this;
        }

        /**
         * Each call makes a new result from the builder's current values, so one builder can
         * produce several results.
         */
        public PromotionResult build() {
            return new PromotionResult(this);
        }
    }
}
