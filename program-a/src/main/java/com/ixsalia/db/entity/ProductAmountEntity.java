package com.ixsalia.db.entity;

import java.util.HashMap;

/**
 * The amounts of the cart that decide whether a promotion's threshold is met: the order total
 * after promotions, the amount given away as order gifts, and the sales amount and count per
 * product type.
 */
public class ProductAmountEntity {
    private double sumAmountPrice;
    private double orderFullGiftAmount;
    private HashMap<Long, Double> discountTypeAmounts = new HashMap<>();
    private HashMap<Long, Double> discountTypeCount = new HashMap<>();

    public double getSumAmountPrice() {
        return sumAmountPrice;
    }

    public ProductAmountEntity setSumAmountPrice(double sumAmountPrice) {
        this.sumAmountPrice = sumAmountPrice;
        return this;
    }

    public double getOrderFullGiftAmount() {
        return orderFullGiftAmount;
    }

    public ProductAmountEntity setOrderFullGiftAmount(double orderFullGiftAmount) {
        this.orderFullGiftAmount = orderFullGiftAmount;
        return this;
    }

    public HashMap<Long, Double> getDiscountTypeAmounts() {
        return discountTypeAmounts;
    }

    public ProductAmountEntity setDiscountTypeAmounts(HashMap<Long, Double> discountTypeAmounts) {
        this.discountTypeAmounts = discountTypeAmounts;
        return this;
    }

    public HashMap<Long, Double> getDiscountTypeCount() {
        return discountTypeCount;
    }

    public ProductAmountEntity setDiscountTypeCount(HashMap<Long, Double> discountTypeCount) {
        this.discountTypeCount = discountTypeCount;
        return this;
    }
}
