/*
 * Pushes the email text into the activity's presenter after every edit, so the presenter's value
 * follows the field.
 */
package com.ixsalia.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class EmailTextWatcher extends SimpleTextWatcher {
    final ShopInfoActivity activity;

    EmailTextWatcher(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.setEmail(s.toString());
    }
}
