/*
 * Limits SettingAutoCodeVip input to the ASCII digits 0 to 9 with a plain number input type, so no
 * sign or decimal point is accepted; entering "12a3" keeps "123".
 */
package com.ixsalia.setting;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

class SettingAutoCodeVipDigitsKeyListener extends DigitsKeyListener {
    final SettingAutoCodeVip settingAutoCodeVip;

    SettingAutoCodeVipDigitsKeyListener(SettingAutoCodeVip settingAutoCodeVip) {
        this.settingAutoCodeVip = settingAutoCodeVip;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
