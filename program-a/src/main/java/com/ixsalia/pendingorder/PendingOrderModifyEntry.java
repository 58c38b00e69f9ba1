/*
 * Holds the editable fields of a pending order and writes them into an order table row.
 */
package com.ixsalia.pendingorder;

import com.ixsalia.db.tablemodel.OrderModel;

public class PendingOrderModifyEntry {
    public boolean enabled = true;
    public boolean visible = true;

    public long delivery;
    public String orderCode;
    public long deliveryPersonID;
    public String headerText;
    public String partnerName;
    public String note;
    public int deliveryState;

    /**
     * Copies six fields into the table; enabled, visible and note are not written, and
     * deliveryState is stored as text, so 2 becomes "2".
     */
    public void fillTableModel(OrderModel.OrderTable orderTable) {
        orderTable.getField(OrderModel.spareNumber4).setValue(delivery);
        orderTable.getField(OrderModel.bPartnerMobile).setValue(orderCode);
        orderTable.getField(OrderModel.sBpartnerName).setValue(partnerName);
        orderTable.getField(OrderModel.headerText).setValue(headerText);
        orderTable.getField(OrderModel.nSpareField5).setValue(deliveryPersonID);
        orderTable.getField(OrderModel.sOrderStatus).setValue(deliveryState + "");
    }

}
