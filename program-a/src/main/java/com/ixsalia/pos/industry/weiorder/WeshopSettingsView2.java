/*
 * View contract that settings code can drive. It covers separate progress for loading and saving,
 * one setter for each settings value including the coupon list, messages and errors, and load
 * result callbacks.
 */
package com.ixsalia.pos.industry.weiorder;

import java.util.ArrayList;

public interface WeshopSettingsView2 {

    void showProgress();
    void hideProgress();
    void showSaveProgress();
    void hideSaveProgress();

    boolean isAdd();
    void setSaveEnabled(boolean enable);
    void setStartPrice(double startPrice);
    void setDeliverPrice(double deliverPrice);
    void setDishwarePrice(double dishwarePrice);
    void setDiscount(double discount);
    void setWechatPay(boolean wechatPay);
    void setArrivalPay(boolean arrivalPay);
    void setVipPay(boolean vipPay);
    void setDelivertime(int delivertime);
    void setCoupons(ArrayList<WeshopCoupon> coupons);

    /**
     * success tells the view whether msg reports a good or a bad outcome.
     */
    void showMessage(String msg,boolean success);
    void showError(String error);

    void loadSuccess();
    void loadFail();

}
