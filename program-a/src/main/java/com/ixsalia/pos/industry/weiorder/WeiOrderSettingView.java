/*
 * Display side of the order payment settings screen, driven by WeiOrderSettingPresenter. The
 * setters show loaded or reverted values, and the show/hide pairs bracket the load and save tasks.
 */
package com.ixsalia.pos.industry.weiorder;

public interface WeiOrderSettingView {

    void setAliPayEnabled(boolean alipayEnabled);

    void setOrderEnabled(boolean orderEnabled);

    void setWechatPayEnabled(boolean wechatPayEnabled);

    // 支付宝号
    void setAliPayAccount(String account, boolean bindEnabled);

    void hideProgress();

    void hideSaveProgress();

    // 微信收款号
    void setWechatAccount(String account, boolean bindEnabled);

    void setDiscount(double discount);

    void showError(String error);

    void showProgress();

    void showSaveProgress();

    void setMemberPayEnabled(boolean memberPayEnabled);
}
