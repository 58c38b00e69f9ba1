/*
 * Callbacks that WeshopDiscountPresenter uses to show setting values, progress and errors, and to
 * close the screen after a successful save.
 */
package com.ixsalia.pos.industry.weiorder;

import java.util.ArrayList;

public interface WeshopDiscountView {
    void exit();

    void hideProgress();

    void setCoupons(ArrayList<WeshopCoupon> coupons);

    void setOrderDiscount(double discount);

    void setStartPrice(double startPrice);

    void setWechatDiscount(double wechatDiscount);

    void showError(String msg);

    void showProgress();
}
