/*
 * Text watcher that parses the start price field as a double after each edit and pushes the value
 * to the marketing fragment's presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class StartPriceWatcher extends SimpleTextWatcher {
    private final WeshopMarketingFragment fragment;

    StartPriceWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            double startPrice = Double.parseDouble(s.toString());
            fragment.presenter.setStartPrice(startPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
