/*
 * Pushes the full shop name text to the fragment's presenter after each edit of the field.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class ShopNameWatcher extends SimpleTextWatcher {
    final WeshopInfoFragment fragment;

    ShopNameWatcher(WeshopInfoFragment weshopInfoFragment) {
        this.fragment = weshopInfoFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.presenter.setShopName(s.toString());
    }
}
