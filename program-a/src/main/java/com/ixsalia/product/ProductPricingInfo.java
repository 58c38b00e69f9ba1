/*
 * Pricing entry contract. Enable and items-pricing are set as boolean and int but read back as
 * strings.
 */
package com.ixsalia.product;

public interface ProductPricingInfo {
    void setEnable(boolean enable);
    void setItemsPricing(int id);
    void setFValue(String value);
    void setName(String name);
    void setApplicableItems(int applicableItems);
    String getName();
    String getFValue();
    String getItemsPricing();
    String getEnable();
}
