/*
 * Totals an order's tax from its product lines and keeps a per-tax breakdown keyed by tax id.
 * calculateWithRate scales each line total by a rate given in percent. It treats nType 1 taxes as
 * already included in the price and nType 0 taxes as added on top of the untaxed amount, then sums
 * the results into the three total fields. addTaxInSettement creates or adds to one
 * TaxInSettementEntity per tax id.
 */
package com.ixsalia.order.entity;

import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.entity.TaxInSettementEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单结算的税金统计结果类
 */
public class TaxSettlement {

    /**
     * Stays null until addTaxInSettement first runs, so it is still null when no counted line
     * carries a tax.
     */
    public HashMap<Long,TaxInSettementEntity> taxOfSettement;

    public double totalAmount;//总金额

    public double amountOfAddPrice;//总税额

    public double amountOfNoTax;//无税金额

    public static TaxSettlement calculate(ArrayList<OrderProduct> selectedProducts) {
        // A rate of 100 keeps every line at its full total.
        return calculateWithRate(selectedProducts, 100);
    }

    public static TaxSettlement calculateWithRate(ArrayList<OrderProduct> selectedProducts,double rate) {
        TaxSettlement taxSetModel = new TaxSettlement();
        double totalAmountOfTax=0;//总价（含税）
        double totalTaxAmount=0;//总税额
        double totalAmountOfNotax=0;//总价（无税）
        for (OrderProduct product : selectedProducts) {
            // Lines with negative quantity are skipped entirely; zero-quantity lines still run
            // through and add zero amounts.
            if (product.qty < 0) {
                continue;
            }

            double itemTotal;
            if (product.finalPrice != null) {
                itemTotal = product.qty * product.finalPrice * rate /100;
            } else {
                itemTotal = product.qty * product.price * rate /100;
            }

            double allpercent = 0;
            double vatPercent = 0;
            for (TaxEntity tax : product.taxList) {
                if (tax.getnType() == 1) {
                    allpercent += tax.getfValue();
                }else if (tax.getnType() == 0) {
                    vatPercent += tax.getfValue();
                }
            }

            // Example: qty 2, price 55 and rate 100 give itemTotal 110; a 10% nType 1 tax gives
            // unTaxTotal 110 / 1.1 = 100, a 5% nType 0 tax then gives taxAmount 5, and amountOfTax
            // is 115. Only the nType 0 part counts toward totalTaxAmount.
            double unTaxTotal = itemTotal / (1 + allpercent / 100);

            double taxAmount = unTaxTotal * (vatPercent) / 100;

            double amountOfTax = itemTotal + taxAmount;
            totalAmountOfTax+=amountOfTax;
            totalTaxAmount+=taxAmount;
            totalAmountOfNotax+=unTaxTotal;

            //统计每个商品的税额
            for (TaxEntity taxModel : product.taxList) {
                //累计的不含税额，仅 nType 为 0 的税
                double accumulateUnTaxTotal = taxModel.getnType() == 0 ? taxModel.getfValue() * totalAmountOfNotax / 100 : 0;
                // Applies each tax's own percent to this line's untaxed amount whatever its nType,
                // while accumulateUnTaxTotal above uses the running untaxed total of all lines
                // counted so far.
                double currentAmountOfTax = taxModel.getfValue() * unTaxTotal / 100;
                taxSetModel.addTaxInSettement(taxModel.getId(), taxModel.getsName(), taxModel.getfValue(), currentAmountOfTax, unTaxTotal, accumulateUnTaxTotal);
            }
        }
        taxSetModel.totalAmount = totalAmountOfTax;
        taxSetModel.amountOfAddPrice = totalTaxAmount;
        taxSetModel.amountOfNoTax = totalAmountOfNotax;
        return taxSetModel;
    }

    public void addTaxInSettement(long id, String name, double percent,double totalTax,double unTaxTotal,double accumulateUnTaxTotal) {
        if (taxOfSettement == null) {
            taxOfSettement = new HashMap<>();
        }
        // Lines sharing a tax id merge into one entry; its name and percent come from the first
        // line that carried that id.
        TaxInSettementEntity taxModel = taxOfSettement.get(id);
        if (taxModel == null) { //未累计
            taxOfSettement.put(id, new TaxInSettementEntity(id, name, percent, totalTax,unTaxTotal,accumulateUnTaxTotal));
        } else {
            taxModel.addAmount(totalTax, unTaxTotal,accumulateUnTaxTotal);
        }
    }
}
