/*
 * After every edit, passes the field's whole current text to the presenter's setGstRegNo. No null
 * check is made, so the presenter must be set before the first edit.
 */
package com.ixsalia.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class GstRegNoWatcher extends SimpleTextWatcher {
    final ShopInfoActivity shopInfoActivity;

    GstRegNoWatcher(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.shopInfoActivity.presenter.setGstRegNo(editable.toString());
    }
}
