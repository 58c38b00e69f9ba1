/*
 * Carries one promotion's settings for price calculation: its value, the ids of the products it
 * covers, a minimum buy amount and count, and its id and name, each set through a setter that
 * returns this for chaining.
 */
package com.ixsalia.db.pricecalculation.entity;

import java.util.ArrayList;

public class Promotion {
    private double promotion;
    private ArrayList<Long> productIds;
    private double minBuyAmount;
    private double minBuyNum;
    private long promotionID;
    private String promotionName;

    public Promotion() {
        // productIds starts empty, but setProductIds accepts null and getProductIds returns the
        // field as stored, so changes made through the returned list change this promotion.
        this.productIds = new ArrayList();
    }

    public Promotion setPromotion(double promotion) {
        this.promotion = promotion;
        return this;
    }

    public Promotion setProductIds(ArrayList<Long> productIds) {
        this.productIds = productIds;
        return this;
    }

    public double getMinBuyAmount() {
        return this.minBuyAmount;
    }

    public long getPromotionID() {
        return this.promotionID;
    }

    public String getPromotionName() {
        return this.promotionName;
    }

    public ArrayList<Long> getProductIds() {
        return this.productIds;
    }

    public double getPromotion() {
        return this.promotion;
    }

    public Promotion setMinBuyAmount(double minBuyAmount) {
        this.minBuyAmount = minBuyAmount;
        return this;
    }

    public Promotion setMinBuyNum(double minBuyNum) {
        this.minBuyNum = minBuyNum;
        return this;
    }

    public Promotion setPromotionID(long promotionID) {
        this.promotionID = promotionID;
        return this;
    }

    public Promotion setPromotionName(String promotionName) {
        this.promotionName = promotionName;
        return this;
    }
}
