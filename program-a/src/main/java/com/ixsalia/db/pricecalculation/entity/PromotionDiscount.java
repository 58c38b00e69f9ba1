/*
 * Pairs a promotion id with a map from a long key to a double percentage;
 * OrderDiscountSet.getMergedDiscountMap reads these maps and multiplies values that share a key.
 */
package com.ixsalia.db.pricecalculation.entity;

import java.util.HashMap;

public class PromotionDiscount {
    private HashMap<Long, Double> discountMap;
    private long promotionID;

    public PromotionDiscount() {
        this.discountMap = new HashMap();
    }

    public PromotionDiscount setDiscountMap(HashMap<Long, Double> discountMap) {
        this.discountMap = discountMap;
        return this;
    }

    public long getPromotionID() {
        return this.promotionID;
    }

    public HashMap<Long, Double> getDiscountMap() {
        return this.discountMap;
    }

    public PromotionDiscount setPromotionID(long promotionID) {
        this.promotionID = promotionID;
        return this;
    }
}
