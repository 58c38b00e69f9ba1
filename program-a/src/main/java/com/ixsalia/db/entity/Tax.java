package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * A tax (a T_TAX row): its id, name, rate in percent and type (TaxEntity.ADD_PRICE: added to the
 * price, TaxEntity.INCULDE_PRICE: included in it).
 */
public class Tax implements Serializable {
    private final long id;
    private final String taxName;
    private final double taxPercent;
    private final int taxType;

    public Tax(long id, String taxName, double taxPercent, int taxType) {
        this.id = id;
        this.taxName = taxName;
        this.taxPercent = taxPercent;
        this.taxType = taxType;
    }

    public long getId() {
        return id;
    }

    public String getTaxName() {
        return taxName;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public int getTaxType() {
        return taxType;
    }
}
