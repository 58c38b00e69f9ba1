/*
 * Callback interface for an order item change with a confirm flag, order deletion and refresh
 * requests.
 */
package com.ixsalia.main;

import com.ixsalia.pendingorder.DeliveryInfoEntity;

public interface OrderActionCallback {
    void onItemChanged(DeliveryInfoEntity deliverEntity, boolean isConfirm);

    void deleteOrder();

    void onRefreshRequested();
}
