/*
 * Limits typed input to the ASCII digits 0 to 9 and reports a plain numeric input type, so signs
 * and decimal points are rejected.
 */
package com.ixsalia.setting;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

class DigitsOnlyKeyListener extends DigitsKeyListener {
    final SettingAutoCode settingAutoCode;

    DigitsOnlyKeyListener(SettingAutoCode settingAutoCode) {
        this.settingAutoCode = settingAutoCode;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789".toCharArray();
    }
}
