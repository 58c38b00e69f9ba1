/*
 * Mirrors the credit-limit field into the fragment's memberSettings after every edit, implementing
 * TextWatcher directly with empty before-change and during-change callbacks.
 */
package com.ixsalia.member.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixsalia.util.ToastUtil;

class CreditLimitTextWatcher implements TextWatcher {
    final VipBasicInfoFragment.BasicInfoBinder binder;

    CreditLimitTextWatcher(VipBasicInfoFragment.BasicInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field stores -1 rather than keeping the old value, while any other text is
        // converted with ToastUtil.parseDouble.
        if (TextUtils.isEmpty(s)) {
            binder.getFragment().memberSettings.setCreditLimit(-1);
        } else {
            binder.getFragment().memberSettings.setCreditLimit(ToastUtil.parseDouble(s.toString()));
        }
    }
}
