/*
 * Handles the confirm and cancel answers of the dialog that assigns a delivery person to a
 * takeaway order. On confirm it copies the chosen person's name and phone from the adapter's
 * deliveryMen list onto an order. It then reports the change through the adapter's clickCallBack
 * with that person's ID, refreshes the order in the adapter, closes the popup and redraws the
 * list. All shared state is read through the DeliveryManItemClickListener that created it.
 */
package com.ixsalia.takeaway;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class AssignDeliveryManDialogListener implements ConfirmDialog.ConfirmDialogListener {

    final DeliveryManItemClickListener itemClickListener;
    /**
     * Index into adapter.deliveryMen of the chosen person, fixed when the dialog is built, so the
     * list must keep its order until the user confirms.
     */
    final int position;

    AssignDeliveryManDialogListener(
            DeliveryManItemClickListener itemClickListener,
            int position
    ) {
        this.itemClickListener = itemClickListener;
        this.position = position;
    }

    /**
     * Picks the order object to edit. If the tapped order has the same ID as the adapter's
     * currentOrder, that object is changed in place; otherwise adapter.findOrder locates it.
     * Returns whichever object was edited.
     */
    private TakeOrderEntity assignDeliveryMan() {
        TakeOrderEntity orderEntity;
        if (itemClickListener.takeOrder.getId().equals(itemClickListener.adapter.currentOrder.getId())) {
            itemClickListener.adapter.currentOrder.setDeliveryManName(itemClickListener.adapter.deliveryMen.get(position).getName());
            itemClickListener.adapter.currentOrder.setDeliverPhone(itemClickListener.adapter.deliveryMen.get(position).getPhone());
            orderEntity = itemClickListener.adapter.currentOrder;
        } else {
            orderEntity = itemClickListener.adapter.findOrder(itemClickListener.takeOrder);
            orderEntity.setDeliveryManName(itemClickListener.adapter.deliveryMen.get(position).getName());
            orderEntity.setDeliverPhone(itemClickListener.adapter.deliveryMen.get(position).getPhone());
        }
        return orderEntity;
    }

    @Override
    public void onCancel() {
        // Dismisses the popup menu that holds the delivery list, which is the dialog field of the
        // item listener.
        itemClickListener.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        TakeOrderEntity orderEntity = assignDeliveryMan();

        itemClickListener.adapter.clickCallBack.updatePhoneOrderDeliveryManID(
                orderEntity,
                position,
                orderEntity.getNumber(),
                itemClickListener.adapter.deliveryMen.get(position).getID()
        );

        System.out.println("order deliveryName :" + orderEntity.getDeliverName());
        System.out.println("orderEntity deliveryName :" + orderEntity.getDeliverName());
        // The adapter copy is refreshed before the popup closes and notifyDataSetChanged runs, so
        // the redrawn list shows the new delivery person.
        itemClickListener.adapter.refreshTakeOrder(orderEntity);
        itemClickListener.dialog.dismiss();
        itemClickListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
    }
}
