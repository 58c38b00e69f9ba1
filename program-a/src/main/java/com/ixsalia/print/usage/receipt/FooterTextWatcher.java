package com.ixsalia.print.usage.receipt;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Hands the edited receipt footer to the presenter, unless the activity blocks text watchers.
 */
class FooterTextWatcher extends SimpleTextWatcher {
    final ReceiptPreviewActivity activity;

    FooterTextWatcher(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.blockTextWatcher) {
            activity.mPresenter.setFooter(s.toString());
        }
    }
}
