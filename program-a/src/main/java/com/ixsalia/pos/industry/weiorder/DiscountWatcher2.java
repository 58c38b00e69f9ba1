/*
 * Text watcher that parses the discount field as a double after every edit and hands the value to
 * the presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DiscountWatcher2 extends SimpleTextWatcher {
    final WeshopMarketingFragment fragment;

    DiscountWatcher2(WeshopMarketingFragment fragment) {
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
