/*
 * Holds one cash-flow record as CashFlowDeleter.queryById reads it, unchanged once built.
 */
package com.ixsalia.cashflow.entity;

/**
 * One cash-flow record: its type (300001 expense, 300002 income), item, amount, remark and time.
 */
public class CashFlowEntity {
    private final long id;
    private final long typeID;
    private final long subTypeID;
    private final String subTypeName;
    /**
     * Read from fSpareField1 as a double.
     */
    private final double amount;
    private final String remark;
    /**
     * The nDateTime column, the milliseconds of the last save.
     */
    private final long dateTime;

    public CashFlowEntity(long id, long typeID, long subTypeID, String subTypeName, double amount, String remark, long dateTime) {
        this.id = id;
        this.typeID = typeID;
        this.subTypeID = subTypeID;
        this.subTypeName = subTypeName;
        this.amount = amount;
        // A null remark becomes an empty string, so getRemark never returns null.
        this.remark = remark == null ? "" : remark;
        this.dateTime = dateTime;
    }

    public long getID() {
        return id;
    }

    public long getTypeID() {
        return typeID;
    }

    public long getSubTypeID() {
        return subTypeID;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public double getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public long getDateTime() {
        return dateTime;
    }

    /**
     * Lists every field, for logging.
     */
    @Override
    public String toString() {
        return "CashFlowEntity{id=" + id + ", typeID=" + typeID + ", subTypeID=" + subTypeID + ", subTypeName='" + subTypeName
                + "', amount=" + amount + ", remark='" + remark + "', dateTime=" + dateTime + "}";
    }
}
