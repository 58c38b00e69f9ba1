/*
 * Operations a VIP settings screen exposes for progress indicators, messages and an add-mode
 * query.
 */
package com.ixsalia.member.setting;

public interface VipSettingView {
    void showSaveProgress();
    void hideSaveProgress();
    void showProgress();
    void hideProgress();
    void showError(String msg);
    boolean isAdd();
}
