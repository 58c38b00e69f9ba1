/*
 * Text watcher that tells a data-binding inverse listener about an edit only when the edit really
 * changes the text, so two-way bindings skip edits that change nothing.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.databinding.InverseBindingListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class CommonDropDownListView$1 implements TextWatcher {
    public String previousText;
    public InverseBindingListener inverseBindingListener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot taken before each edit; afterTextChanged compares against it, so replacing text
        // with identical content fires no change.
        previousText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (inverseBindingListener != null && !TextUtils.equals(previousText, editable.toString())) {
            inverseBindingListener.onChange();
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
