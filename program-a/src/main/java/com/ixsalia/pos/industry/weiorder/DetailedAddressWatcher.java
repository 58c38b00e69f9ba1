/*
 * Forwards the detailed address field's whole text to the fragment's presenter after each edit, so
 * the presenter receives every change, empty text included.
 */
package com.ixsalia.pos.industry.weiorder;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class DetailedAddressWatcher extends SimpleTextWatcher {
    private final WeshopInfoFragment fragment;

    DetailedAddressWatcher(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.presenter.setDetailedAddress(s.toString());
    }
}
