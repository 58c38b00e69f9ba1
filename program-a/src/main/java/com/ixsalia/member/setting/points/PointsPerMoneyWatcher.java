/*
 * After each edit, parses the points-per-money field as a double and passes it to
 * presenter.setAmountRatio.
 */
package com.ixsalia.member.setting.points;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;

class PointsPerMoneyWatcher extends SimpleTextWatcher {
    final VipPointsSettingFragment fragment;

    PointsPerMoneyWatcher(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String sPoint = s.toString();
        // Blank text skips the update. Unparseable text such as "1.2.3" is caught and logged. In
        // both cases setAmountRatio is not called.
        if (!TextUtils.isEmpty(sPoint)) {
            try {
                double ratio = Double.parseDouble(sPoint.toString());
                fragment.presenter.setAmountRatio(ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
