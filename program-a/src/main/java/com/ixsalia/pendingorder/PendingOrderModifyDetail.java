/*
 * Abstract pairing of an OrderHeader with the OrderBatch being modified; both are fixed at
 * construction and printed by toString.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderBatch;

public abstract class PendingOrderModifyDetail {
    public final OrderHeader header;
    public final OrderBatch modifyEntry;

    /**
     * Stores the arguments as given, with no null checks.
     */
    public PendingOrderModifyDetail(OrderHeader header, OrderBatch modifyEntry) {
        this.header = header;
        this.modifyEntry = modifyEntry;
    }

    @Override
    public String toString() {
        return "PendingOrderModifyDetail{" +
                "header=" + header +
                ", modifyEntry=" + modifyEntry +
                '}';
    }
}
