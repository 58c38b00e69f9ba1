/*
 * Works as an equality test, returning 0 only when the two groups are equal and also share the
 * same orderStatus, and 1 in every other case.
 */
package com.ixsalia.order.entity;

import java.util.Comparator;

final class GroupStatusComparator implements Comparator<OrderGroup> {
    @Override
    public int compare(OrderGroup o1, OrderGroup o2) {
        if (!o1.equals(o2) || o1.orderStatus != o2.orderStatus) {
            return 1;
        }
        return 0;
    }
}
