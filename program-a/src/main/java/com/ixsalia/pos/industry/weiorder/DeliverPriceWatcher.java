/*
 * Text watcher that parses the delivery price field as a double after each edit and passes the
 * value to the marketing fragment's presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DeliverPriceWatcher extends SimpleTextWatcher {
    private final WeshopMarketingFragment fragment;

    DeliverPriceWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            double deliverPrice = Double.parseDouble(s.toString());
            fragment.presenter.setDeliverPrice(deliverPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
