/*
 * Screen contract driven by PaymentSettingsPresenter. The show calls toggle progress and whole
 * options, the set calls tick checkboxes, and the dialog calls are warnings the presenter raises
 * for certain payment combinations.
 */
package com.ixsalia.pos.industry.weiorder;

public interface PaymentSettingsView {
    public void showProgress();

    public void hideProgress();

    public void showError(String message);

    public void showWechatPayment(boolean show);

    public void showOrderAlipay(boolean show);

    public void setWechatPayment(boolean chekced);

    public void setArrialPayment(boolean checked);

    public void setOrderAlipayPayment(boolean checked);

    public void setOrderWechatPayment(boolean checked);

    public void showWechatDialog();

    public void showArrivalDialog();

    public void showOrderWechatDialog();

    public void showOrderAliPayDialog();
}
