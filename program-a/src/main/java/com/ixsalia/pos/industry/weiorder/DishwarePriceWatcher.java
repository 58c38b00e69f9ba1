/*
 * Text watcher that parses the dishware price field as a double after every edit and passes it to
 * the presenter.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DishwarePriceWatcher extends SimpleTextWatcher {
    final WeshopMarketingFragment fragment;

    DishwarePriceWatcher(WeshopMarketingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            double dishwarePrice = Double.parseDouble(s.toString());
            fragment.presenter.setDishwarePrice(dishwarePrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
