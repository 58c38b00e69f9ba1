package com.ixsalia.setting.scale.fragment;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Hands the typed barcode mark (the prefix of the scale barcodes) to the format presenter.
 */
class MarkTextWatcher extends SimpleTextWatcher {
    final BarcodeFormatSettingFragment fragment;

    MarkTextWatcher(BarcodeFormatSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.mPresenter.setBarcodeMark(editable.toString().trim());
    }
}
