package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;

/**
 * Forwards a confirmed delivery choice as a "real-add-delivery-order" action.
 */
class DeliveryDialogListener implements DeliveryFeeDialog.DeliveryListener {

    final TakeOrderAdapter owner;
    final String id;
    final String type;
    final TakeOrderEntity order;
    final int position;

    DeliveryDialogListener(TakeOrderAdapter owner, String id, String type, TakeOrderEntity order, int position) {
        this.owner = owner;
        this.id = id;
        this.type = type;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onDeliveryCancelled() {

    }

    @Override
    public void onDeliveryConfirmed(String deliveryInfo) {
        // deliveryInfo is the JSON text holding delivery_type and info.
        owner.clickCallBack.onOrderAccepted(id, type, "real-add-delivery-order", order, deliveryInfo, position);
    }
}
