/*
 * Pushes the ROC number text into the activity's presenter after every edit, so the presenter's
 * value follows the field.
 */
package com.ixsalia.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class RocNoTextWatcher extends SimpleTextWatcher {
    final ShopInfoActivity activity;

    RocNoTextWatcher(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.setRocNo(s.toString());
    }
}
