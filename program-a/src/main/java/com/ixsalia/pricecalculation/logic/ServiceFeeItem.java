/*
 * Computes a service charge from a unit price and the tax owed on that charge.
 * calculateServiceFeeTax runs two steps in a fixed order: calculateServiceCharge strips inclusive
 * taxes from the price and applies the configured service-charge percent, storing
 * amountServiceCharge, then applyServiceChargeTaxes reads that stored amount and adds up the
 * service-charge taxes on it. Results stay in fields and are read back through the getters, so
 * each call overwrites the previous result.
 */
package com.ixsalia.pricecalculation.logic;

import com.ixsalia.pricecalculation.entity.Tax;
import com.ixsalia.taxsetting.ServiceFeeConfig;
import com.ixsalia.taxsetting.TaxIdUtil;
import com.ixsalia.taxsetting.TaxManager;
import com.ixsalia.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceFeeItem implements Serializable {

    private ArrayList<Tax> serviceChargeTaxList = new ArrayList<>();
    // 服务费
    private double amountServiceCharge;
    // 服务费税额
    private double amountTaxServiceCharge;
    // 服务费的税名称
    private String serviceChargeTaxName;

    /**
     *  根据传入的服务费，重新计算服务费的金额
     * @param taxList 税率
     * @param priceCharge 单价
     * 此处的计算需要注意含税的算法
     */
    private void calculateServiceCharge(ArrayList<? extends Tax> taxList, double priceCharge) {
        // A zero price or an absent or empty tax list skips tax removal and applies the percent
        // straight to the price: with price 100 and a 10 percent setting the charge is 10.
        if(priceCharge == 0
                || taxList == null || taxList.isEmpty()){// 如果单价或则税率等于空的时候，则直接返回即可
            amountServiceCharge = priceCharge * ServiceFeeConfig.getServiceChargePercent() / 100.0;
            return;
        }

        double taxPercent = 0;
        String svChrTaxName = "";

        String splitChar = "/";
        // Only taxes of type 1 add to the rate that is divided out; every other type is ignored
        // here.
        for(Tax tax : taxList) {
            int i = tax.getTaxType();
            if(i == 1) { // 含税算法
                svChrTaxName = svChrTaxName + (StringUtil.isNull(svChrTaxName) ? "" : splitChar) + tax.getTaxName();
                taxPercent = taxPercent + tax.getTaxPercent();
            }
        }

        // 单价含税 / （1 + 税率）
        double priceNoTax = priceCharge / (1 + taxPercent / 100);
        // 服务费 = 单价不含税 * 服务费/100 要转换成100
        amountServiceCharge = priceNoTax * ( ServiceFeeConfig.getServiceChargePercent() / 100.0);

    }

    /**
     * 根据所送入得服务费计算对应的税
     */
    private void applyServiceChargeTaxes() {
        ArrayList<Tax> allTaxList = TaxManager.getTaxList(true);
        // The total is reset and the list is cleared below so that repeated calls do not add to
        // the previous result.
        amountTaxServiceCharge = 0.0D;
        //首先过滤出服务费需要的税
        long[] sltServiceFee = TaxIdUtil.getServiceChargeTaxIds(allTaxList);
        serviceChargeTaxList.clear();
        StringBuilder taxNames = new StringBuilder();
        boolean isSplit = false;
        // The outer loop runs over the service-charge ids, so names and list entries follow the id
        // order. The inner break stops at the first tax with that id, and an id with no matching
        // tax adds nothing.
        for (int i = 0; i < sltServiceFee.length; i++) {
            for (int j = 0; j < allTaxList.size(); j++) {
                Tax tax = allTaxList.get(j);
                if (tax.getId() != sltServiceFee[i]) {
                    continue;
                }
                // isSplit puts commas only between names and also records whether any tax matched.
                if (isSplit) {
                    taxNames.append(",");
                } else {
                    isSplit = true;
                }
                taxNames.append(tax.getTaxName());
                serviceChargeTaxList.add(allTaxList.get(j));
                // Each matching tax is applied to the same service charge, not compounded: a
                // charge of 10 with taxes of 5 and 8 percent gives 0.5 + 0.8 = 1.3.
                amountTaxServiceCharge += amountServiceCharge * tax.getTaxPercent() / 100;
                break;
            }

        }
        serviceChargeTaxName = isSplit ?  taxNames.toString() : "";
    }

    /**
     * 计算服务费和服务费的税额（服务费税额就是服务费X税率）
     * @param taxList 税率
     * @param amountServiceCharge 服务费
     */
    public void calculateServiceFeeTax(ArrayList<? extends Tax> taxList, double amountServiceCharge) {
        calculateServiceCharge(taxList, amountServiceCharge);
        applyServiceChargeTaxes();
    }

    public void getServiceFeeTax() {


    }

    public void getDishwareFeeTax() {


    }



    public double getAmountServiceCharge() {
        return amountServiceCharge;
    }

    public double getAmountTaxServiceCharge() {
        return amountTaxServiceCharge;
    }

    public double getServiceChargeAndTax() {
        return amountServiceCharge + amountTaxServiceCharge;
    }

    /**
     * Returns the same list instance that each calculation clears and refills.
     */
    public ArrayList<Tax> getServiceChargeTaxList() {
        return serviceChargeTaxList;
    }

    public String getServiceChargeTaxName() {
        return serviceChargeTaxName;
    }

    public void setServiceChargeTaxName(String serviceChargeTaxName) {
        this.serviceChargeTaxName = serviceChargeTaxName;
    }

}
