/*
 * Carries the header values of a pending order as public fields and copies some of them into an
 * order table row.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.db.tablemodel.OrderModel;

public class PendingOrderHeader {

    /**
     * 真实人数
     */
    public int realPeople ;
    public int orderType;
    public int orderStatus;
    public int tableStatus;
    public int numberId;
    /**
     * 交货日期
     */
    public long delivery;
    public long releatedId;

    public String customerName;
    public int dinerCount ;


    public String drawerName;

    public PendingOrderHeader() {
    }

    /**
     * Writes only customerName and delivery, into spareField2 and spareNumber4; the other fields
     * are left out of the table.
     */
    public void fillTableModel(OrderModel.OrderTable tableModel){
        tableModel.getField(OrderModel.spareField2).setValue(customerName);
        tableModel.getField(OrderModel.spareNumber4).setValue(delivery);
    }


}
