/*
 * Passes each change's full text to the activity's presenter as the new header, looking the
 * presenter up on the activity at every change.
 */
package com.ixsalia.print.usage.tag;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Hands the edited tag header to the presenter.
 */
class TitleTextWatcher extends SimpleTextWatcher {
    final TagPreviewActivity activity;

    TitleTextWatcher(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setHeader(s.toString());
    }
}
