/*
 * After each edit, hands the shop info field's full text to the presenter through setShopinfo,
 * empty text included.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class ShopInfoWatcher extends SimpleTextWatcher {
    private final WeshopInfoFragment fragment;

    ShopInfoWatcher(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.presenter.setShopinfo(s.toString());
    }
}
