package com.ixsalia.pos.industry.weiorder;

import java.io.Serializable;

/**
 * A coupon of the online store: a discount amount granted from a threshold amount on. Two coupons
 * with the same threshold and discount are equal, so a list read back from an intent compares
 * equal to the list it was written from.
 */
public class WeshopCoupon implements Serializable {

    double threshold;
    double discount;

    public WeshopCoupon(double threshold, double discount) {
        this.threshold = threshold;
        this.discount = discount;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeshopCoupon)) {
            return false;
        }
        WeshopCoupon other = (WeshopCoupon) o;
        return Double.compare(threshold, other.threshold) == 0 && Double.compare(discount, other.discount) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(threshold) + Double.hashCode(discount);
    }
}
