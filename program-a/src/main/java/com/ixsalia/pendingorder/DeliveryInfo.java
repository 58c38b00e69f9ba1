/*
 * Holds a single delivery date as a long value for orders.
 */
package com.ixsalia.pendingorder;

public class DeliveryInfo {
    /**
     * 配送日期
     */
    public long delivery;

}
