/*
 * After each edit, parses the ratio field as an int and passes it to presenter.setRoundingMode.
 */
package com.ixsalia.member.setting.points;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class RatioWatcher extends SimpleTextWatcher {
    final VipPointsSettingFragment fragment;

    RatioWatcher(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty text is not skipped here. Integer.parseInt throws on it and on decimals such
            // as "1.5", and the exception is logged with no update.
            int roundingMode = Integer.parseInt(s.toString());
            fragment.presenter.setRoundingMode(roundingMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
