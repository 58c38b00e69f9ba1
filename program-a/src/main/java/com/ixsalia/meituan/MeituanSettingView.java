/*
 * Display operations a presenter calls on the Meituan binding screen: the bind button and unbind
 * view, validity text and visibility, payment tips and the pay button, renewal, the shop list,
 * full-screen and plain progress indicators, admin authorization enabling and the phone-number
 * order dialog.
 */
package com.ixsalia.meituan;

import java.util.ArrayList;

/**
 * 美团外卖 - 验证绑定界面
 */
public interface MeituanSettingView {
     void showBindBotton();
     void showUnBindView();
     void showRefresh();
     void showShowValidity(String displayText);
     void showTermOfValidityText(String displayText);
     void isValidityVisibility(boolean visible);
     void settingPayTipDialog(boolean visible);
     void showPayTip(String displayText);
     void showButtonPay(boolean visible);
     void showShopSettingList(ArrayList<MeituanShop> arrMTInfo);
     void showRenew(boolean visible);
     void showFullScreenProgoress();
     void hideFullScreenProgoress();
     void showProgress();
     void hideProgress();
     void enableAuthAdmin(boolean enabledStatus);
     void showMeituanPhoneNumberOrderDialog();
}
