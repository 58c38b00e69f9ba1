package com.ixsalia.opentable.common;

import com.ixsalia.order.entity.OrderBatch;

public interface OrderCallback {

    /**
     * Receives a loaded batch and the isHistory flag set by the caller.
     */
    void onOrderLoaded(OrderBatch orderBatch, boolean isHistory);
}
