/*
 * After each edit, parses the money-per-point field as a double and passes it to
 * presenter.setPointsRate.
 */
package com.ixsalia.member.setting.points;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;

class MoneyPerPointWatcher extends SimpleTextWatcher {
    final VipPointsSettingFragment fragment;

    MoneyPerPointWatcher(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String sMoney = s.toString();
        // Empty text skips the update, so clearing the field sends nothing. Text such as "." makes
        // Double.parseDouble throw; the exception is logged and setPointsRate is not called.
        if (!TextUtils.isEmpty(sMoney)) {
            try {
                double rate = Double.parseDouble(sMoney.toString());
                fragment.presenter.setPointsRate(rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
