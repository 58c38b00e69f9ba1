package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * One way of paying an order at the till: the pay type (10001 cash, 10013 and others with a
 * sub-type in nSpareField1), the amount paid with it and its shown name.
 */
public class PosActivityPayTypeItem implements Serializable {

    public int payTypeID;
    public double amount;
    public String name;
    /** Sub-type of the pay type (scan-code pay kind, member card, …). */
    public long nSpareField1;
    public String sSpareField1;
    /** Index of this payment among the split payments of one order. */
    public int splitPayIndex;
    /** Change given back on this payment. */
    public double change;

    public PosActivityPayTypeItem(int payTypeID, double amount, String name, long nSpareField1) {
        this.payTypeID = payTypeID;
        this.amount = amount;
        this.name = name;
        this.nSpareField1 = nSpareField1;
    }

    /**
     * The same pay type as another item, with another amount.
     */
    public PosActivityPayTypeItem(PosActivityPayTypeItem other, double amount) {
        this(other.payTypeID, amount, other.name, other.nSpareField1);
        this.sSpareField1 = other.sSpareField1;
        this.splitPayIndex = other.splitPayIndex;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PosActivityPayTypeItem)) return false;
        PosActivityPayTypeItem other = (PosActivityPayTypeItem) object;
        return payTypeID == other.payTypeID
                && Double.compare(amount, other.amount) == 0
                && nSpareField1 == other.nSpareField1
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        int result = payTypeID;
        long bits = Double.doubleToLongBits(amount);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (int) (nSpareField1 ^ (nSpareField1 >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "PosActivityPayTypeItem{payTypeID=" + payTypeID + ", amount=" + amount + ", name=" + name
                + ", nSpareField1=" + nSpareField1 + ", sSpareField1=" + sSpareField1 + ", splitPayIndex=" + splitPayIndex + '}';
    }
}
