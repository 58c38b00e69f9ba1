package com.ixsalia.emptyorder;

import com.ixsalia.order.entity.OrderEntity;

/**
 * The order that stands for "no order" (OrderEntity.NONE): merging it gives another empty order.
 */
public class EmptyOrderEntity extends OrderEntity {

    @Override
    public EmptyOrderEntity merge() {
        return mergeInto(0, new EmptyOrderEntity());
    }
}
