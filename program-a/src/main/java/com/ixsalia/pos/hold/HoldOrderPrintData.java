/*
 * Carries a pending-order modify detail built from an order header and batch, plus the delivery
 * info as extraInfo, so printers receive all three together.
 */
package com.ixsalia.pos.hold;

import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.pendingorder.DeliveryInfo;
import com.ixsalia.pendingorder.PendingOrderModifyDetail;

public class HoldOrderPrintData extends PendingOrderModifyDetail {
    public final DeliveryInfo extraInfo;

    public HoldOrderPrintData(OrderHeader orderHeader, OrderBatch orderBatch, DeliveryInfo deliveryInfo) {
        super(orderHeader, orderBatch);
        extraInfo = deliveryInfo;
    }
}
