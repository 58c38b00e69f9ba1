/*
 * Wraps a DeliveryInfo as an OrderEntity so it can be copied with a status through the inherited
 * mergeInto, and creates the DeliveryInfo lazily when read.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.order.entity.OrderEntity;

public class DeliveryInfoEntity extends OrderEntity {
    public static DeliveryInfoEntity NONE = new DeliveryInfoEntity();
    private DeliveryInfo deliveryInfo;

    public DeliveryInfoEntity() {
    }

    @Override
    public DeliveryInfoEntity merge() {
        return copyWithStatus(0);
    }

    /**
     * Passes status to mergeInto first, then gives the copy this entity's DeliveryInfo reference,
     * so both share one object; a null payload stays null in the copy.
     */
    public DeliveryInfoEntity copyWithStatus(int status) {
        DeliveryInfoEntity entity = new DeliveryInfoEntity();
        mergeInto(status, entity);
        entity.setDeliveryInfo(this.deliveryInfo);
        return entity;
    }

    public DeliveryInfoEntity setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
        return this;
    }

    public DeliveryInfo getDeliveryInfo() {
        if (deliveryInfo == null) {
            deliveryInfo = new DeliveryInfo();
        }
        return deliveryInfo;
    }
}
