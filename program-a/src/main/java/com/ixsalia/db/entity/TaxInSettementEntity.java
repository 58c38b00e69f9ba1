/*
 * Accumulates the totals for one tax item while a settlement is computed. The constructor fixes
 * the tax's identity, rate and type along with starting sums. addAmount then adds further tax
 * amounts, price totals and the spare value onto those sums.
 */
package com.ixsalia.db.entity;

import androidx.annotation.Keep;

@Keep
public class TaxInSettementEntity {

    /**
     * 税项目的ID
     */
    private long taxID;
    /**
     * 税项目名称
     */
    private String taxName;
    /**
     * 税项目的税率
     */
    private double taxValue;
    /**
     * 某税项目的总金额
     */
    private double amountOfTax;
    /**
     * 某税项目的总定价
     */
    private double amountOfProductList;
    /**
     * Summed alongside the other two totals by addAmount. The shown code gives it no other
     * meaning.
     */
    private double spareField1;

    /**
     * 税类型
     */
    private int taxType;

    public double getAmountOfProductList() {
        return amountOfProductList;
    }

    public double getAmountOfTax() {
        return amountOfTax;
    }

    public double getSpareField1() {
        return spareField1;
    }

    public long getTaxID() {
        return taxID;
    }

    public String getTaxName() {
        return taxName;
    }

    public int getTaxType() {
        return taxType;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public TaxInSettementEntity(long taxID, String taxName, double taxValue, double amountOfTax, double amountOfProductList, double spareField1, int taxType) {
        this.taxID = taxID;
        this.taxName = taxName;
        this.taxValue = taxValue;
        this.amountOfTax = amountOfTax;
        this.amountOfProductList = amountOfProductList;
        this.spareField1 = spareField1;
        this.taxType = taxType;
    }

    /**
     * Defaults taxType to 0.
     */
    public TaxInSettementEntity(long taxID, String taxName, double taxValue, double amountOfTax, double amountOfProductList, double spareField1) {
        this(taxID, taxName, taxValue, amountOfTax, amountOfProductList, spareField1, 0);
    }

    /**
     * Example: starting with amountOfTax 5 and amountOfProductList 50, addAmount(3, 30, 0) leaves
     * 8 and 80. The id, name, rate and type are never changed.
     */
    public void addAmount(double amountOfTax, double amountOfProductList, double spareField1) {
        this.amountOfTax += amountOfTax;
        this.amountOfProductList += amountOfProductList;
        this.spareField1 += spareField1;
    }
}
