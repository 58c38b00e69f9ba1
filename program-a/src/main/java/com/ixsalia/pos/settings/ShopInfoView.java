/*
 * Callback contract a screen implements for ShopInfoPresenter: each setter displays one profile
 * field, with address levels given either as typed provider objects or as plain names, saveSuccess
 * and saveFail report the upload outcome, and setCloudService receives the cloud check.
 */
package com.ixsalia.pos.settings;

import com.ixsalia.cloudservicefee.entity.CloudServiceCheck;
import com.ixsalia.models.AddressProvider;

public interface ShopInfoView {
    void saveSuccess();
    void saveFail();
    void setShopName(String name);
    void setShopType(int type);
    void setIndustrys(String industrys);
    void setProvince(AddressProvider.Province province);
    void setProvince(String province);
    void setCity(AddressProvider.City city);
    void setCity(String city);
    void setDistrict(AddressProvider.District district);
    void setDistrict(String district);
    void setDetailedAddress(String detailedAddress);
    void setTel(String tel);
    void setRocNo(String rocNo);
    void setGstRegNo(String gstRegNo);
    void setEmail(String email);
    void setCloudService(final CloudServiceCheck check);
}
