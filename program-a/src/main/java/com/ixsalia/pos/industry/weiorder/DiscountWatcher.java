/*
 * Parses the discount field as a double after each edit and passes it to the presenter. Empty or
 * non-numeric text throws, is logged and is not forwarded.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DiscountWatcher extends SimpleTextWatcher {
    private final QrorderMarketingFragment fragment;

    DiscountWatcher(QrorderMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            double discount = Double.parseDouble(s.toString());
            fragment.presenter.setDiscount(discount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
