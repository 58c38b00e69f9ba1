package com.ixsalia.db.pricecalculation.logic;

import java.io.Serializable;

/**
 * The whole-order discount percentage (100 = no discount) given by the cashier.
 */
public class Discount implements Serializable {
    private double discountPercent = 100;

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }
}
