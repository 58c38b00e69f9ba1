package com.ixsalia.print.usage.receipt;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Hands the edited receipt page header to the presenter, unless the activity blocks text watchers.
 */
class PageHeaderTextWatcher extends SimpleTextWatcher {
    final ReceiptPreviewActivity activity;

    PageHeaderTextWatcher(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.blockTextWatcher) {
            activity.mPresenter.setHeader(s.toString());
        }
    }
}
