/*
 * Collects a promotion's order-level and product-level discounts, each a PromotionDiscount holding
 * a per-key percentage map. Getters hand back a new empty collection when a field has been set to
 * null, so callers can iterate without null checks. getMergedDiscountMap folds every order
 * discount's map into a single map with one value per key.
 */
package com.ixsalia.db.pricecalculation.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderDiscountSet {
    private ArrayList<PromotionDiscount> orderDiscount;
    private ArrayList<PromotionDiscount> productDiscounts;
    private HashMap<Long, Double> discountMap;

    public OrderDiscountSet() {
        this.orderDiscount = new ArrayList();
        this.productDiscounts = new ArrayList();
        this.discountMap = new HashMap();
    }

    public OrderDiscountSet setOrderDiscount(ArrayList<PromotionDiscount> orderDiscount) {
        this.orderDiscount = orderDiscount;
        return this;
    }

    public OrderDiscountSet setProductDiscounts(ArrayList<PromotionDiscount> productDiscounts) {
        this.productDiscounts = productDiscounts;
        return this;
    }

    public ArrayList<PromotionDiscount> getOrderDiscount() {
        // The fallback list is not stored, so anything added to it is lost.
        return this.orderDiscount == null ? new ArrayList() : this.orderDiscount;
    }

    public HashMap<Long, Double> getDiscountMap() {
        return this.discountMap == null ? new HashMap() : this.discountMap;
    }

    // Combines the percentage discounts of all order discounts per key
    public HashMap<Long, Double> getMergedDiscountMap() {
        HashMap<Long, Double> result = new HashMap();

        Iterator<PromotionDiscount> iterator = this.getOrderDiscount().iterator();
        while (iterator.hasNext()) {
            for (Map.Entry<Long, Double> entry : iterator.next().getDiscountMap().entrySet()) {
                if (result.containsKey(entry.getKey())) {
                    // A key present in several order discounts gets its percentages multiplied: 90
                    // then 80 gives 90 / 100 * 80 = 72, so the result does not depend on the order
                    // of the discounts.
                    result.put(entry.getKey(), result.get(entry.getKey()) / 100.0D * entry.getValue());
                    continue;
                }
                result.put(entry.getKey(), entry.getValue());
            }
        }

        return result;
    }

    public ArrayList<PromotionDiscount> getProductDiscounts() {
        return this.productDiscounts == null ? new ArrayList() : this.productDiscounts;
    }
}
