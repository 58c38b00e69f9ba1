/*
 * After every edit, passes the field's whole current text to the presenter's setTel. No null check
 * is made, so the presenter must be set before the first edit.
 */
package com.ixsalia.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class TelWatcher extends SimpleTextWatcher {
    final ShopInfoActivity shopInfoActivity;

    TelWatcher(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.shopInfoActivity.presenter.setTel(editable.toString());
    }
}
