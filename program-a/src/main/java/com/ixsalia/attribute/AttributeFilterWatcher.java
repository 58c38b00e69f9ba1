package com.ixsalia.attribute;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the attribute list while the search text changes.
 */
class AttributeFilterWatcher implements TextWatcher {
    final AttributeList attributeList;

    AttributeFilterWatcher(AttributeList attributeList) {
        this.attributeList = attributeList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // updateData reads the search field itself and refreshes the list.
        if (attributeList.attributeAdapter != null) {
            attributeList.attributeAdapter.updateData();
        }
    }
}
