package com.ixsalia.print.barcode;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * The remark field of the tag screen: the preview's date line shows the remark as typed, as
 * setPreview draws it.
 */
class RemarkTextWatcher extends SimpleTextWatcher {
    final BarcodeTagActivity activity;

    RemarkTextWatcher(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.content.tv_date.setText(s.toString().trim());
    }
}
