/*
 * Keeps a clear button's visibility in step with the picture management activity's product query
 * field. It acts only in afterTextChanged, once each edit has been applied, and leaves the other
 * two callbacks empty.
 */
package com.ixsalia.pos.features;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search field has text.
 */
class SearchTextWatcher implements TextWatcher {
    final ProductPictureManagementActivity pictureActivity;
    final View clearButton;

    SearchTextWatcher(ProductPictureManagementActivity activity, View clearSearchButton) {
        pictureActivity = activity;
        clearButton = clearSearchButton;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text from the activity's field, not from the Editable passed in. Empty text
        // hides the button, and any character, even a space, shows it.
        if (TextUtils.isEmpty(pictureActivity.product_query_et.getText().toString())) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
