/*
 * Works out a service charge on an order or item amount, and the taxes charged on that service
 * charge. calculateServiceFeeTax computes the charge first and then its taxes, because the taxes
 * need amountServiceCharge to be set already. The charge rate comes from DiscountConfig, and the
 * taxes come from the list PromotionLoader loads, filtered to the ids TaxCalculator marks for
 * service charge.
 */
package com.ixsalia.db.pricecalculation.logic;

import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.promotionprice.DiscountConfig;
import com.ixsalia.db.promotionprice.PromotionLoader;
import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.util.toast.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceFeeItem implements Serializable {
    private String serviceChargeTaxName;
    private double amountServiceCharge;
    private double amountTaxServiceCharge;
    private ArrayList<Tax> serviceChargeTaxList;

    public ServiceFeeItem() {
        this.serviceChargeTaxList = new ArrayList();
    }

    private void calculateServiceChargeTaxes() {
        ArrayList<Tax> taxList = PromotionLoader.loadTaxes(true);
        // The total and the list are reset so that repeated calls do not add to the previous run.
        this.amountTaxServiceCharge = 0.0D;
        long[] serviceChargeTaxIds = TaxCalculator.getServiceChargeTaxIds(taxList);
        this.serviceChargeTaxList.clear();
        StringBuilder taxNameStringBuffer = new StringBuilder();
        boolean append = false;

        taxIdLoop:
        for(int i = 0; i < serviceChargeTaxIds.length; ++i) {
            int j = 0;

            while(true) {
                if (j >= taxList.size()) {
                    continue taxIdLoop;
                }

                Tax itemTax = taxList.get(j);
                if (itemTax.getId() == serviceChargeTaxIds[i]) {
                    if (append) {
                        taxNameStringBuffer.append(",");
                    } else {
                        append = true;
                    }

                    taxNameStringBuffer.append(itemTax.getTaxName());
                    this.serviceChargeTaxList.add(taxList.get(j));
                    // A charge of 10 with taxes of 5 and 7 percent gives 0.5 + 0.7 = 1.2, and the
                    // tax names are joined with commas.
                    this.amountTaxServiceCharge += this.amountServiceCharge * itemTax.getTaxPercent() / 100.0D;
                    break;
                }

                ++j;
            }
        }

        if (append) {
            this.serviceChargeTaxName = taxNameStringBuffer.toString();
        } else {
            // When no tax matches, the name is left empty rather than null.
            this.serviceChargeTaxName = "";
        }

    }

    private void calculateServiceCharge(ArrayList<? extends Tax> taxArrayList, double orderAmount) {
        double taxPercentSum = 0.0D;
        // When the amount is nonzero and there are taxes, the type-1 tax percentages are summed
        // and taken out of the amount before the rate applies: an amount of 110, type-1 taxes of
        // 10 percent and a rate of 10 give 110 / 1.1 * 0.1 = 10.
        if (orderAmount != 0.0D && taxArrayList != null && !taxArrayList.isEmpty()) {
            String taxNames = "";

            for (Tax itemTax : taxArrayList) {
                if (itemTax.getTaxType() != 1) {
                    continue;
                }

                taxNames = taxNames + (StringUtils.isNull(taxNames) ? "" : "/") + itemTax.getTaxName();
                taxPercentSum += itemTax.getTaxPercent();
            }

            taxPercentSum /= 100.0D;
            this.amountServiceCharge = orderAmount / (1.0D + taxPercentSum) * (DiscountConfig.getDiscountRate() / 100.0D);
        } else {
            // With a zero amount or no taxes, the rate applies to the whole amount.
            this.amountServiceCharge = orderAmount * DiscountConfig.getDiscountRate() / 100.0D;
        }

    }

    public void calculateServiceFeeTax(ArrayList<? extends Tax> taxArrayList, double orderAmount) {
        this.calculateServiceCharge(taxArrayList, orderAmount);
        this.calculateServiceChargeTaxes();
    }

    public double getAmountServiceCharge() {
        return this.amountServiceCharge;
    }

    public double getAmountTaxServiceCharge() {
        return this.amountTaxServiceCharge;
    }

    public void getDishwareFeeTax() {
    }

    public double getServiceChargeAndTax() {
        return this.amountServiceCharge + this.amountTaxServiceCharge;
    }

    public void getServiceFeeTax() {
    }

    public ArrayList<Tax> getServiceChargeTaxList() {
        return this.serviceChargeTaxList;
    }

    public String getServiceChargeTaxName() {
        return this.serviceChargeTaxName;
    }

    public void setServiceChargeTaxName(String serviceChargeTaxName) {
        this.serviceChargeTaxName = serviceChargeTaxName;
    }
}
