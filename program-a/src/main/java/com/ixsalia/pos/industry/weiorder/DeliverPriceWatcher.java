package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DeliverPriceWatcher extends SimpleTextWatcher {
    private final WeshopMarketingFragment f;

    DeliverPriceWatcher(WeshopMarketingFragment f) {
        this.f = f;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // "5" becomes 5.0. Unparsable text, including an empty field, throws and is caught,
            // leaving the presenter's deliver price unchanged.
            double deliverPrice = Double.parseDouble(s.toString());
            f.presenter.setDeliverPrice(deliverPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
