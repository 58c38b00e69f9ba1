/*
 * Callbacks a push-settings presenter uses to update its screen: push state results, shop lists
 * and the web view.
 */
package com.ixsalia.meituan;

import java.util.ArrayList;

public interface MeituanPushSettingView {
    void changePushState(String[] arrMTShopID, boolean currentIsSuccess);
    void showShopPushSettingList(ArrayList<MeituanShopInfo> shops, String[] arrMTPushShopID);
    void showShopSettingList(ArrayList<MeituanShopInfo> arrMTInfo);
    void showWebView();
}
