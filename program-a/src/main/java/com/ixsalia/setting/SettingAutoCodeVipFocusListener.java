/*
 * Hides the soft keyboard for SettingAutoCodeVip's mEdtRight once the watched view loses focus;
 * gaining focus does nothing.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class SettingAutoCodeVipFocusListener implements View.OnFocusChangeListener {
    final SettingAutoCodeVip settingAutoCodeVip;

    SettingAutoCodeVipFocusListener(SettingAutoCodeVip settingAutoCodeVip) {
        this.settingAutoCodeVip = settingAutoCodeVip;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ToastUtil.hideSoftInput(settingAutoCodeVip, settingAutoCodeVip.mEdtRight);
        }
    }
}
