/*
 * Orders coupons by ascending threshold. Comparing thresholds 50 and 100 returns -1, which puts
 * the 50 coupon first, and equal thresholds return 0.
 */
package com.ixsalia.pos.industry.weiorder;

import java.util.Comparator;

class CouponThresholdComparator implements Comparator<WeshopCoupon> {

    final WeshopCouponsActivity.CouponAdapter adapter;

    CouponThresholdComparator(final WeshopCouponsActivity.CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(WeshopCoupon o1, WeshopCoupon o2) {
        if (o1.threshold < o2.threshold) {
            return -1;
        }
        if (o1.threshold > o2.threshold) {
            return 1;
        }
        return 0;
    }
}
