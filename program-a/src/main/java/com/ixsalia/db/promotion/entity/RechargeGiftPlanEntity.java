package com.ixsalia.db.promotion.entity;

import com.ixsalia.entity.GiftPlayLadderEntity;

import java.util.ArrayList;

/**
 * Describes one recharge gift plan: recharge amount, ratio, gift amount, type, total gift count, a
 * gift plan and a list of ladder rewards, all in public fields. A nested builder can set some of
 * them. As with the recharge gift rule, equality and hash use only id, so plans with the same id,
 * or with null ids on both sides, are equal whatever their other fields hold.
 */
public class RechargeGiftPlanEntity {
    public double rechargeAmount;
    public double giftRatio;
    public double giftAmount;
    public String id;
    public int giftType;
    /** 充值赠送数量*/
    public double giftTotalNum;
    /** 赠送方案*/
    public GiftPlanEntity giftPlan;
    /** 梯度奖励*/
    public ArrayList<GiftPlayLadderEntity> giftPlayLadderEntities;

    public RechargeGiftPlanEntity() {
    }

    /**
     * The ladder list and the gift plan are stored by reference, so entities built from one
     * builder share those objects.
     */
    private RechargeGiftPlanEntity(RechargeGiftPlanEntityBuilder builder) {
        this.rechargeAmount = builder.rechargeAmount;
        this.giftAmount = builder.giftAmount;
        this.giftRatio = builder.giftRatio;
        this.giftType = builder.giftType;
        this.id = builder.id;
        this.giftTotalNum = builder.giftTotalNum;
        this.giftPlayLadderEntities = builder.giftPlayLadderEntities;
        this.giftPlan = builder.giftPlan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a RechargeGiftPlanEntity.
        if (o == null || RechargeGiftPlanEntity.class != o.getClass()) return false;

        RechargeGiftPlanEntity that = (RechargeGiftPlanEntity) o;

        // Example: ids "p1" and "p1" are equal, "p1" and null are not, and null and null are
        // equal.
        if (this.id != null) {
            return this.id.equals(that.id);
        } else if (that.id != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, which treats two null ids as equal.
        return this.id != null ? this.id.hashCode() : 0;
    }

    public static final class RechargeGiftPlanEntityBuilder {
        private double rechargeAmount;
        private double giftRatio;
        private double giftAmount;
        private String id;
        /**
         * giftType and giftTotalNum have no with-methods, so build passes 0 for both; the public
         * fields can be set on the result.
         */
        private int giftType;
        private double giftTotalNum;
        private GiftPlanEntity giftPlan;
        private ArrayList<GiftPlayLadderEntity> giftPlayLadderEntities;

        public RechargeGiftPlanEntityBuilder() {
        }

        public RechargeGiftPlanEntityBuilder withRechargeAmount(double rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
            return this;
        }

        public RechargeGiftPlanEntityBuilder withGiftRatio(double giftRatio) {
            this.giftRatio = giftRatio;
            return this;
        }

        public RechargeGiftPlanEntityBuilder withGiftAmount(double giftAmount) {
            this.giftAmount = giftAmount;
            return this;
        }

        public RechargeGiftPlanEntityBuilder withId(String id) {
            this.id = id;
            return this;
        }

        public RechargeGiftPlanEntity build() {
            return new RechargeGiftPlanEntity(this);
        }

        public RechargeGiftPlanEntityBuilder withGiftPlayLadderEntities(ArrayList<GiftPlayLadderEntity> giftPlayLadderEntities) {
            this.giftPlayLadderEntities = giftPlayLadderEntities;
            return this;
        }

        public RechargeGiftPlanEntityBuilder withGiftPlan(GiftPlanEntity giftPlan) {
            this.giftPlan = giftPlan;
            return this;
        }
    }
}
