/*
 * Splits an item's net amount into the part without included tax and the extra tax added on top.
 * Type-1 taxes count as already inside the amount and are divided out; type-0 taxes are charged on
 * the tax-free part; other types are ignored. getValueRemoveTax does only the dividing out and
 * returns the result instead of storing it.
 */
package com.ixsalia.db.pricecalculation.logic;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class TaxItem implements Serializable {
    private double amountOfNoTax;
    private double amountOfAddPrice;
    private double baseAmount;
    private double taxAmount;

    public void calculationPriceTaxCharge(ArrayList<? extends Tax> taxArrayList, double itemNetAmount) {
        double taxPercentSum = 0.0D;
        if (itemNetAmount != 0.0D && taxArrayList != null && !taxArrayList.isEmpty()) {
            double addTaxPercentSum = 0.0D;
            String taxNames = "";

            for (Tax tax : taxArrayList) {
                switch(tax.getTaxType()) {
                    case 0:
                        taxNames = taxNames + (StringUtils.isNull(taxNames) ? "" : "/") + tax.getTaxName();
                        addTaxPercentSum += tax.getTaxPercent();
                        break;
                    case 1:
                        taxNames = taxNames + (StringUtils.isNull(taxNames) ? "" : "/") + tax.getTaxName();
                        taxPercentSum += tax.getTaxPercent();
                        break;
                    default:
                        break;
                }
            }

            // A net amount of 113 with a type-1 tax of 13 and a type-0 tax of 5 gives a tax-free
            // part of 113 / 1.13 = 100 and an added price of 100 * 5 / 100 = 5.
            this.amountOfNoTax = itemNetAmount / (taxPercentSum / 100.0D + 1.0D);
            this.amountOfAddPrice = this.amountOfNoTax * addTaxPercentSum / 100.0D;
        } else {
            // A zero amount or no taxes leaves the whole amount as the tax-free part and adds
            // nothing.
            this.amountOfAddPrice = 0.0D;
            this.amountOfNoTax = itemNetAmount;
        }

    }

    public double getAmountOfAddPrice() {
        return this.amountOfAddPrice;
    }

    public double getAmountOfNoTax() {
        return this.amountOfNoTax;
    }

    public void getTaxAmount() {
    }

    public double getValueRemoveTax(ArrayList<? extends Tax> taxArrayList, double orderAmount) {
        double taxPercentSum = 0.0D;
        // A zero amount or an empty list is returned unchanged; otherwise 226 with type-1 taxes
        // summing to 13 gives 226 / 1.13 = 200.
        if (orderAmount != 0.0D && taxArrayList != null && !taxArrayList.isEmpty()) {
            Iterator<? extends Tax> iterator = taxArrayList.iterator();

            while(iterator.hasNext()) {
                Tax tax = iterator.next();
                if (tax.getTaxType() == 1) {
                    taxPercentSum += tax.getTaxPercent();
                }
            }

            orderAmount /= taxPercentSum / 100.0D + 1.0D;
        }

        return orderAmount;
    }

    public TaxItem setAmountOfAddPrice(double amountOfAddPrice) {
        this.amountOfAddPrice = amountOfAddPrice;
        return this;
    }

    public TaxItem setAmountOfNoTax(double amountOfNoTax) {
        this.amountOfNoTax = amountOfNoTax;
        return this;
    }
}
