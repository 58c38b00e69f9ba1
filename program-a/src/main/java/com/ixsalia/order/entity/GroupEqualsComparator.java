/*
 * Works as an equality test for OrderGroup, returning 0 when equals holds and 1 otherwise, never a
 * negative value.
 */
package com.ixsalia.order.entity;

import java.util.Comparator;

final class GroupEqualsComparator implements Comparator<OrderGroup> {
    @Override
    public int compare(OrderGroup o1, OrderGroup o2) {
        if (!o1.equals(o2)) {
            return 1;
        }
        return 0;
    }
}
