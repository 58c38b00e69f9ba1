/*
 * Turns the discount field's text into a rate stored in the fragment's memberSettings, showing a
 * toast instead when the field is empty.
 */
package com.ixsalia.member.setting;

import android.text.Editable;
import android.text.TextUtils;

import com.ixsalia.db.promotionprice.TaxCalculator;
import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class DiscountRateTextWatcher extends SimpleTextWatcher {
    final VipBasicInfoFragment.BasicInfoBinder binder;

    DiscountRateTextWatcher(VipBasicInfoFragment.BasicInfoBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            ToastUtils.INSTANCE.showMessageRes(binder.getFragment().getActivity(), R.string.member_discount_not_null);
        } else {
            try {
                // The stored rate is whatever TaxCalculator.getDiscountComplement returns for the
                // parsed number, not the raw input; an empty field or unparsable text leaves the
                // previous rate in place.
                binder.getFragment().memberSettings.setDiscountRate(TaxCalculator.getDiscountComplement(Double.parseDouble(editable.toString())));
            } catch (NumberFormatException ignored) {
                // Partial input such as "." or "-" keeps the previous rate.
            }
        }
    }
}
