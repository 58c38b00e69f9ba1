/*
 * Carries one promotion's effect on an order as plain mutable fields that can travel inside a
 * Serializable object. The four-argument constructor fills the id, the name, the amount with tax
 * and the amount without tax. The two gift-pay amounts stay 0.0 until their setters run, so a
 * caller that needs them must set them after construction.
 */
package com.ixsalia.db.pricecalculation.entity;

import java.io.Serializable;

/**
 * What one order promotion (a discount or a full reduction) took off the order: the amount with
 * and without tax, also for the part that may be paid with gift money.
 */
public class OrderPromotionInfoEntity implements Serializable {
    private long promotionID;
    private String promotionName;
    private double promotionAmount;
    /**
     * Share of promotionAmount that falls on the part payable with gift money; it is 0.0 unless
     * set through its setter.
     */
    private double promotionAmountAllowGiftPay;
    /**
     * The same reduction measured without tax, alongside promotionAmount, which includes tax.
     */
    private double promotionNotIncludeTaxAmount;
    private double promotionNotIncludeTaxAmountAllowGiftPay;

    /**
     * Leaves the id at 0, the name null and every amount at 0.0, to be filled through the setters.
     */
    public OrderPromotionInfoEntity() {
    }

    /**
     * Does not touch the two gift-pay fields, so they read 0.0 afterwards until set separately.
     */
    public OrderPromotionInfoEntity(long promotionID, String promotionName, double promotionAmount,
                                    double promotionNotIncludeTaxAmount) {
        this.promotionID = promotionID;
        this.promotionName = promotionName;
        this.promotionAmount = promotionAmount;
        this.promotionNotIncludeTaxAmount = promotionNotIncludeTaxAmount;
    }

    public long getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(long promotionID) {
        this.promotionID = promotionID;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public double getPromotionAmountAllowGiftPay() {
        return promotionAmountAllowGiftPay;
    }

    public void setPromotionAmountAllowGiftPay(double promotionAmountAllowGiftPay) {
        this.promotionAmountAllowGiftPay = promotionAmountAllowGiftPay;
    }

    public double getPromotionNotIncludeTaxAmount() {
        return promotionNotIncludeTaxAmount;
    }

    public void setPromotionNotIncludeTaxAmount(double promotionNotIncludeTaxAmount) {
        this.promotionNotIncludeTaxAmount = promotionNotIncludeTaxAmount;
    }

    public double getPromotionNotIncludeTaxAmountAllowGiftPay() {
        return promotionNotIncludeTaxAmountAllowGiftPay;
    }

    public void setPromotionNotIncludeTaxAmountAllowGiftPay(double promotionNotIncludeTaxAmountAllowGiftPay) {
        this.promotionNotIncludeTaxAmountAllowGiftPay = promotionNotIncludeTaxAmountAllowGiftPay;
    }
}
