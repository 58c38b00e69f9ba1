/*
 * Display side of the shop information page, driven by WeshopSettingsPresenter. isAdd tells the
 * tasks whether results may still be shown, and loadSuccess or loadFail reports how the load
 * ended.
 */
package com.ixsalia.pos.industry.weiorder;

public interface WeshopSettingsView {
    void showProgress();

    void hideProgress();

    void showSaveProgress();

    void hideSaveProgress();

    void showError(String error);

    boolean isAdd();

    void loadFail();

    void loadSuccess();

    void setBusinessHours(String hours);

    // 店铺联系方式
    void setContact(String contact);

    // 封面图片链接
    void setCoverFigure(String url);

    // 详细地址
    void setDetailedAddress(String address);

    // 营业/打烊
    void setOpenShop(boolean open);

    // 店铺名称
    void setShopName(String name);

    // 店铺介绍
    void setShopinfo(String info);
}
