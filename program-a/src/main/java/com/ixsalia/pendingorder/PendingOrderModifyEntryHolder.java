/*
 * Wraps a PendingOrderModifyEntry as an OrderEntity; merge calls copyWithStatus(0), and
 * getModifyEntry creates an enabled, visible entry on first read.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.order.entity.OrderEntity;

public class PendingOrderModifyEntryHolder extends OrderEntity {
    public static PendingOrderModifyEntryHolder NONE = new PendingOrderModifyEntryHolder();
    private PendingOrderModifyEntry modifyEntry;

    public PendingOrderModifyEntryHolder() {
    }

    @Override
    public PendingOrderModifyEntryHolder merge() {
        return copyWithStatus(0);
    }

    /**
     * Unlike the sibling entities, the copy receives this holder's entry reference before
     * mergeInto runs; a null entry is copied as null, so the copy later builds its own.
     */
    public PendingOrderModifyEntryHolder copyWithStatus(int status) {
        PendingOrderModifyEntryHolder entity = new PendingOrderModifyEntryHolder();
        entity.setModifyEntry(this.modifyEntry);
        mergeInto(status, entity);
        return entity;
    }

    public PendingOrderModifyEntryHolder setModifyEntry(PendingOrderModifyEntry modifyEntry) {
        this.modifyEntry = modifyEntry;
        return this;
    }

    public PendingOrderModifyEntry getModifyEntry() {
        if (modifyEntry == null) {
            modifyEntry = new PendingOrderModifyEntry();
        }
        return modifyEntry;
    }
}
