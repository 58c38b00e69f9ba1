/*
 * Orders pending orders by their header creation time, earliest first; PendingOrderAdapter uses it
 * to sort its list on construction and on each refresh.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.pendingorder.PendingOrderBuilder;

import java.util.Comparator;

class OrderTimeComparator implements Comparator<PendingOrderBuilder> {
    OrderTimeComparator(PendingOrderAdapter pendingOrderAdapter) {
        adapter = pendingOrderAdapter;
    }

    final PendingOrderAdapter adapter;

    @Override
    public int compare(PendingOrderBuilder left, PendingOrderBuilder right) {
        return left.getHeader().createTime.compareTo(right.getHeader().createTime);
    }
}
