package com.ixsalia.pendingorder;

import com.ixsalia.order.entity.OrderEntity;

/**
 * Order entity carrying a PendingOrderHeader.
 */
public class PendingOrderHeaderEntity extends OrderEntity {
    public static PendingOrderHeaderEntity NONE = new PendingOrderHeaderEntity();
    private PendingOrderHeader header;

    public PendingOrderHeaderEntity() {
    }


    /**
     * The copy shares this entity's header object rather than a duplicate.
     */
    public PendingOrderHeaderEntity copyWithStatus(int type){
        PendingOrderHeaderEntity entity = new PendingOrderHeaderEntity();
        mergeInto(type, entity);
        entity.setHeader(this.header);
        return entity;
    }

    public PendingOrderHeaderEntity setHeader(PendingOrderHeader header) {
        this.header = header;
        return this;
    }

    /**
     * Never returns null; an empty header is created on first access.
     */
    public PendingOrderHeader getHeader() {
        if (header == null) {
            header = new PendingOrderHeader();
        }
        return header;
    }

    @Override
    public PendingOrderHeaderEntity merge() {
        return copyWithStatus(0);
    }
}
