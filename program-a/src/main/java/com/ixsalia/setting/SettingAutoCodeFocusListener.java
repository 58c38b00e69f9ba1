/*
 * Hides the soft keyboard for SettingAutoCode's mEdtRight when the watched view loses focus;
 * gaining focus does nothing.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.util.ToastUtil;

class SettingAutoCodeFocusListener implements View.OnFocusChangeListener {
    final SettingAutoCode settingAutoCode;

    SettingAutoCodeFocusListener(SettingAutoCode settingAutoCode) {
        this.settingAutoCode = settingAutoCode;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ToastUtil.hideSoftInput(settingAutoCode, settingAutoCode.mEdtRight);
        }
    }
}
