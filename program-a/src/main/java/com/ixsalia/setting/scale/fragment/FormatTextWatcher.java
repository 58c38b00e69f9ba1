/*
 * On each edit, the field's trimmed text is passed to the fragment's presenter, so the presenter
 * holds the pattern as last typed.
 */
package com.ixsalia.setting.scale.fragment;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Hands the typed custom barcode pattern to the format presenter.
 */
class FormatTextWatcher extends SimpleTextWatcher {
    final BarcodeFormatSettingFragment fragment;

    FormatTextWatcher(BarcodeFormatSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Spaces at either end never reach the presenter, and an emptied field sends an empty
        // string.
        fragment.mPresenter.setFormatBarcode(editable.toString().trim());
    }
}
