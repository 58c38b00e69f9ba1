/*
 * Turns each order row map into its nDateTime value as a Long key for CollectionUtils; a missing
 * entry gives null.
 */
package com.ixsalia.pos.order;

import com.ixsalia.util.CollectionUtils;

import java.util.HashMap;

class OrderDateTimeExtractor implements CollectionUtils.KeyExtractor<Long, HashMap<String,Object>> {
    final CouponObserver couponObserver;

    OrderDateTimeExtractor(CouponObserver couponObserver) {
        this.couponObserver = couponObserver;
    }

    @Override
    public Long extractKey(HashMap<String, Object> object) {
        return (Long)object.get("nDateTime");
    }
}
