/*
 * Wraps a PendingOrderHeader as an OrderEntity: merge copies it with status 0 through
 * copyWithStatus, and getHeader creates an empty header on first read.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.order.entity.OrderEntity;

public class PendingOrderHeaderEntity extends OrderEntity {
    public static PendingOrderHeaderEntity NONE = new PendingOrderHeaderEntity();
    private PendingOrderHeader pendingHeader;

    public PendingOrderHeaderEntity() {
    }


    /**
     * The copy gets the same header reference as this entity, set after mergeInto; if none was
     * set, the copy's stays null until its own getHeader creates one.
     */
    public PendingOrderHeaderEntity copyWithStatus(int type){
        PendingOrderHeaderEntity entity = new PendingOrderHeaderEntity();
        mergeInto(type, entity);
        entity.setHeader(this.pendingHeader);
        return entity;
    }

    public PendingOrderHeaderEntity setHeader(PendingOrderHeader header) {
        this.pendingHeader = header;
        return this;
    }

    public PendingOrderHeader getHeader() {
        if (pendingHeader == null) {
            pendingHeader = new PendingOrderHeader();
        }
        return pendingHeader;
    }

    @Override
    public PendingOrderHeaderEntity merge() {
        return copyWithStatus(0);
    }
}
