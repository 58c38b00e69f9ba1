package com.ixsalia.opentable.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One order seated at a table: its number at the table, order number, creation time, head count,
 * state and table ID, as written under the table number in the table state JSON.
 */
@Keep
public class TableNumberEntity implements Serializable {

    private int tableNumber;
    private String orderNo;
    private long createTime;
    private int realPeople;
    private int tableState;
    private long tableID;
    private double tableCost;
    private long releatedId;

    public TableNumberEntity() {
        this(0, "0", 0L, 0, 0, 0L);
    }

    public TableNumberEntity(int tableNumber, String orderNo, long createTime, int realPeople,
                             int tableState, long tableID) {
        this.tableNumber = tableNumber;
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.realPeople = realPeople;
        this.tableState = tableState;
        this.tableID = tableID;
    }

    /**
     * A new list of copies of the entries; null gives an empty list.
     */
    public static List<TableNumberEntity> newList(List<TableNumberEntity> list) {
        ArrayList<TableNumberEntity> copies = new ArrayList<>();
        if (list != null) {
            for (TableNumberEntity entity : list) {
                TableNumberEntity copy = new TableNumberEntity(entity.tableNumber, entity.orderNo,
                        entity.createTime, entity.realPeople, entity.tableState, entity.tableID);
                copy.tableCost = entity.tableCost;
                copy.releatedId = entity.releatedId;
                copies.add(copy);
            }
        }
        return copies;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getRealPeople() {
        return realPeople;
    }

    public int getTableState() {
        return tableState;
    }

    public long getTableID() {
        return tableID;
    }

    public double getTableCost() {
        return tableCost;
    }

    public long getReleatedId() {
        return releatedId;
    }
}
