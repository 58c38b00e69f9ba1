/*
 * Forwards pending-order list events to the activity: changed items go to takePendingOrder, and
 * refresh requests clear the pending order and selected items only while a pending settlement is
 * active.
 */
package com.ixsalia.main;

import com.ixsalia.pendingorder.DeliveryInfoEntity;

class PendingOrderListener implements OrderActionCallback {
    final PosActivity activity;

    PendingOrderListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deleteOrder() {

    }

    @Override
    public void onItemChanged(DeliveryInfoEntity orderEntity, boolean value) {
        activity.takePendingOrder(orderEntity, value);
    }

    @Override
    public void onRefreshRequested() {
        if (activity.isPendingSettlement) {
            activity.setPendingOrderNull();
            activity.selectedAdapter.clearAllItems(true);
        }
    }
}
