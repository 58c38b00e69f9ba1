package com.sankuai.erp.retail.business.cartv3.abstractcart.bean;

/**
 * A common interface for cartItem
 */
public interface AbstractCartItem {
    /**
     * Returns false when the count cannot change any further.
     */
    boolean increment();
    boolean decrement();
}
