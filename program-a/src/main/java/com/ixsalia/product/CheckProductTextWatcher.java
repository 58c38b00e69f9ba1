/*
 * Keeps the activity's search text in step with the query field and shows the clear button only
 * while that text is non-empty.
 */
package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CheckProductTextWatcher implements TextWatcher {
    final CheckProductActivity activity;

    CheckProductTextWatcher(CheckProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from et_query and trimmed, so whitespace such as "  " gives length 0
        // and hides the button.
        activity.sText = activity.et_query.getText().toString().trim();
        if (activity.sText.length() == 0) {
            activity.btn_clean.setVisibility(View.GONE);
        } else {
            activity.btn_clean.setVisibility(View.VISIBLE);
        }
    }
}
