/*
 * Splits a tax-inclusive unit price into a net price and an amount added on top. Taxes of type 1
 * count as already included in the price and are divided out. Taxes of type 0 are charged on the
 * resulting net price. calculationPriceTaxCharge stores both results in fields for the getters.
 * getValueRemoveTax only returns the net price and leaves the fields unchanged.
 */
package com.ixsalia.pricecalculation.logic;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TaxItem implements Serializable {
    private double amountOfNoTax;
    private double amountOfAddPrice;
    private double baseAmount;
    private double taxAmount;

    /**
     * 传入的是单价
     * 根据含税和名税的算法，去计算出不含税的单价和加价金额
     * @param taxList 税率
     * @param priceWithTaxes 单价
     */
    public void calculationPriceTaxCharge(ArrayList<? extends Tax> taxList, double priceWithTaxes){

        // With a zero price or no taxes, the net price is the price itself and nothing is added.
        if(priceWithTaxes == 0
                || taxList == null || taxList.isEmpty()){// 如果单价或则税率等于空的时候，则直接返回即可
            amountOfAddPrice = 0;
            amountOfNoTax = priceWithTaxes;
            return;
        }

        double inclusivePercent = 0;
        double knownNamePriceAmount  = 0;
        String inclusiveTaxName = "";
        String knownNameTaxName = "";
        String spliChar = "/";
        for(Tax tax : taxList){
            // The switch has no default, so taxes of any type other than 0 or 1 affect neither
            // sum.
            switch (tax.getTaxType()) {
                case 0: // 价外税，加在不含税单价上
                    knownNamePriceAmount = knownNamePriceAmount + tax.getTaxPercent();
                    knownNameTaxName = knownNameTaxName + (StringUtil.isNull(knownNameTaxName) ? "" : spliChar) + tax.getTaxName();
                    break;
                case 1:
                    inclusivePercent = inclusivePercent + tax.getTaxPercent();
                    inclusiveTaxName = inclusiveTaxName + (StringUtil.isNull(inclusiveTaxName) ? "" : spliChar) + tax.getTaxName();
                    break;
            }
        }

        // Example: price 115 with a 15 percent inclusive tax gives 115 / 1.15 = 100 net, and a 10
        // percent type 0 tax then adds 100 × 10 / 100 = 10.
        amountOfNoTax = priceWithTaxes / (1 + inclusivePercent / 100);
        amountOfAddPrice = amountOfNoTax * knownNamePriceAmount / 100;

    }

    /**
     * 根据所有的税率列去计算不含税的单价
     * @param taxList 税率
     * @param priceAmount 单价
     */
    public double getValueRemoveTax(ArrayList<? extends Tax> taxList, double priceAmount) {

        // This uses the same early exit as calculationPriceTaxCharge, returning the input
        // unchanged.
        if(priceAmount == 0
                || taxList == null || taxList.isEmpty()){ // 如果单价或则税率等于空的时候，则直接返回即可
            return priceAmount;
        }

        // 存放记录分类中的含税总税率
        double inclusivePercent = 0;

        for(Tax tax : taxList){
            if (tax.getTaxType() == 1) {
                inclusivePercent += tax.getTaxPercent();
            }
        }

        // Only the type 1 total is divided out: price 110 with 10 percent inclusive returns 100.
        priceAmount = priceAmount / (1 + inclusivePercent / 100);

        return priceAmount;
    }

    public void getTaxAmount() {

    }

    /**
     *  获取不含税单价
     */
    public double getAmountOfNoTax() {
        return amountOfNoTax;
    }

    public double getAmountOfAddPrice() {
        return amountOfAddPrice;
    }

    /**
     * Both setters return this so calls can be chained.
     */
    public TaxItem setAmountOfNoTax(double amountOfNoTax) {
        this.amountOfNoTax = amountOfNoTax;
        return this;
    }

    public TaxItem setAmountOfAddPrice(double amountOfAddPrice) {
        this.amountOfAddPrice = amountOfAddPrice;
        return this;
    }
}
