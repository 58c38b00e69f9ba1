/*
 * Watches the discount input field and stores the parsed number in the activity's mLastDiscount,
 * converting it first when the activity's isDiscountConvertion flag is set.
 */
package com.ixsalia.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.ui.SimpleTextWatcher;

class DiscountTextWatcher extends SimpleTextWatcher {
    final DiscountSettingActivity activity;

    DiscountTextWatcher(DiscountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text leaves mLastDiscount at its previous value.
        if (TextUtils.isEmpty(s)) {
            return;
        }

        try {
            activity.mLastDiscount = Double.parseDouble(s.toString().trim());
            // With conversion on, the stored value is the complement to 100, so typing 15 stores
            // 85.
            activity.mLastDiscount = activity.isDiscountConvertion ? 100 - activity.mLastDiscount : activity.mLastDiscount;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
