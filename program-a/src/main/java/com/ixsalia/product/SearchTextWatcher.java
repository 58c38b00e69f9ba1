/*
 * Keeps the stock conversion screen's trimmed search text in step with its query box, and shows
 * the clear button only while that text is not empty.
 */
package com.ixsalia.product;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final StockAutomaticConversionActivity activity;

    SearchTextWatcher(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field instead of the editable, trims it and stores it in sText, which the
        // search button later wraps in percent signs. A box holding only spaces counts as empty.
        activity.sText = activity.et_query.getText().toString().trim();
        if (activity.sText.length() == 0) {
            activity.btn_clean.setVisibility(View.GONE);
        } else {
            activity.btn_clean.setVisibility(View.VISIBLE);
        }
    }
}
