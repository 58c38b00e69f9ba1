/*
 * Calls through which the presenter shows settings. Each address level arrives either as a
 * resolved object or as its stored text, alongside the shop fields and the settle approach.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.models.AddressProvider;

public interface InitialSettingsView {
    void setProvince(AddressProvider.Province province);
    void setProvince(String province);
    void setCity(AddressProvider.City city);
    void setCity(String city);
    void setDistrict(AddressProvider.District district);
    void setDistrict(String district);
    void setShopName(String shopName);
    void setShopType(int type);
    void setDetailedAddress(String address);
    void setIndustryTypes(String industries);
    void setSettleApproach(int settleApproach);
}
