/*
 * Static helpers for tax and discount figures: summing tax percentages by type, turning a discount
 * into its complement when configured, and resolving the configured service-charge tax ids against
 * a tax list. getServiceChargeTaxIds chains filterTaxIds and getStringBuilder to keep only listed
 * ids before parsing them.
 */
package com.ixsalia.db.promotionprice;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;

public class TaxCalculator{

    // 返回 {类型1的合计, 类型0的合计}，均已除以100
    public static double[] getTaxRates(ArrayList<TaxEntity> taxPercentages) {
        // Null or empty input returns {0, 0}; entries whose type is neither 0 nor 1 add nothing.
        // Example: type 1 values 5 and 3 with type 0 value 10 give {0.08, 0.10}.
        double[] taxPercenTages = new double[]{0.00, 0.00};
        if (null != taxPercentages) {
            if (!taxPercentages.isEmpty()) {
                double tax = 0;
                double VATAndServiceCharge = 0;
                for (TaxEntity taxPercentage : taxPercentages) {
                    int type = taxPercentage.getnType();
                    switch (type){
                        case 0:
                            VATAndServiceCharge += taxPercentage.getfValue();
                            break;
                        case 1:
                            tax += taxPercentage.getfValue();
                            break;
                    }
                }
                taxPercenTages[0] = tax / 100.00;
                taxPercenTages[1] = VATAndServiceCharge / 100.00;
            }
        }
        return taxPercenTages;
    }

    public static double getDiscountComplement(double discount) {
        // When conversion is on, 85 becomes 15 and anything 100 or above becomes 0; otherwise the
        // discount is returned unchanged.
        if (DiscountConfig.isDiscountConvertible()) {
            double dv = 100 - discount;
            if (dv > 0) {
                return dv;
            } else {
                return 0;
            }
        } else {
            return discount;
        }
    }

    public static long[] getServiceChargeTaxIds(ArrayList<? extends Tax> taxList) {
        // An empty array is returned when the setting is blank or none of its ids appear in
        // taxList. Example: setting "3,7,9" with taxes 3 and 9 filters to "3,9" and yields {3, 9}.
        long[] serviceChargeTaxIds = new long[0];
        String serviceChargeTax = PosSettings.getInstance().getServiceChargeTax();
        if (!StringUtils.isNull(serviceChargeTax)) {
            serviceChargeTax = filterTaxIds(serviceChargeTax, taxList);
            if (!StringUtils.isNull(serviceChargeTax)) {
                String[] serviceChargeIds = serviceChargeTax.split(",");
                serviceChargeTaxIds = new long[serviceChargeIds.length];
                for (int index = 0; index < serviceChargeIds.length; index++) {
                    serviceChargeTaxIds[index] = Long.valueOf(serviceChargeIds[index]);
                }
            }
        }
        return serviceChargeTaxIds;
    }

    public static String filterTaxIds(String serviceChargeTax, ArrayList<? extends Tax> taxList) {
        String[]  serviceChargeIds = serviceChargeTax.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < serviceChargeIds.length; index++) {
            boolean isValueID = false;
            for (int indexTAX = 0; indexTAX < taxList.size(); indexTAX++) {
                // Matching is exact string equality with the id's text, so an entry like " 7" is
                // dropped; repeated ids in the setting are all kept, in the setting's order.
                if (serviceChargeIds[index].equals(""+taxList.get(indexTAX).getId())) {
                    isValueID = true;
                    break;
                }
            }
            if (isValueID) {
                getStringBuilder(stringBuilder, serviceChargeIds[index]);
            }
        }
        return stringBuilder.toString();
    }

    public static StringBuilder getStringBuilder(StringBuilder stringBuilder, String serviceChargeIds) {
        // A comma goes before the id only when StringUtils.isNull is false for the text built so
        // far; the same builder is returned.
        stringBuilder.append((StringUtils.isNull(stringBuilder.toString()) ? "" : ",") + serviceChargeIds);
        return stringBuilder;
    }
}
