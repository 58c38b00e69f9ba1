/*
 * Callbacks the presenter uses to drive the screen: progress and refresh, bound and unbound
 * layouts, push-state changes, and validity, renewal and payment prompts.
 */
package com.ixsalia.eleme;

import java.util.ArrayList;

public interface ElemeView {
    void showRefresh();

    void showProgress();

    void hideProgress();

    /**
     * pushShopIds can be null when a push-state save fails.
     */
    void showBindView(ArrayList<ElemeShop> shops, String[] pushShopIds);

    void changePushState(String[] newIds,boolean openPush);

    void showUnBindView(String bindUrl);

    void isValidityVisibility(boolean isValidityVisibility);

    void showShowValidity(String text);

    void showButtonPay(boolean isButtonPayVisibility);

    void showTermOfValidityText(String text);

    void showRenew(boolean render);

    void showPayTip(String text);

    void settingPayTipDialog(boolean showValidity);
}
