/*
 * Passes each edit of the tag footer, as the full current text, to the presenter of the
 * TagPreviewActivity it was given.
 */
package com.ixsalia.print.usage.tag;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

/**
 * Hands the edited tag footer to the presenter.
 */
class FooterTextWatcher extends SimpleTextWatcher {
    final TagPreviewActivity activity;

    FooterTextWatcher(TagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mPresenter.setFooter(s.toString());
    }
}
