package com.ixsalia.db.entity;

/**
 * A payment of a saved order as read from T_ACCOUNTDOC (see AccountDocTableModel
 * queryPayTypeRecords): the pay type with its signed amount, whether it was a sale payment
 * (direction 1) or a refund, and who took it when.
 */
public class PayTypeRecord extends PosActivityPayTypeItem {

    /** True for money received (nMoneyDirection 1), false for money paid back. */
    public boolean isPositive;
    /** The order number (sText) the payment belongs to. */
    public String text;
    /** The cashier's name, or phone when the name is empty. */
    public String userName;
    public long operationTime;
    public long nSpareField3;

    public PayTypeRecord(int payTypeID, double amount, String name, long nSpareField1, boolean isPositive,
                         String text, String userName, long operationTime, String sSpareField1, long nSpareField3) {
        super(payTypeID, amount, name, nSpareField1);
        this.isPositive = isPositive;
        this.text = text;
        this.userName = userName;
        this.operationTime = operationTime;
        this.sSpareField1 = sSpareField1;
        this.nSpareField3 = nSpareField3;
    }
}
