/*
 * Shows the search clear button only while AttributeList's query field has text. Only
 * afterTextChanged does anything, and it reads the field directly rather than the Editable it
 * receives.
 */
package com.ixsalia.attribute;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//搜索框监听
class SearchTextWatcher implements TextWatcher {
    final AttributeList attributeList;
    final View clearButton;

    SearchTextWatcher(AttributeList attributeList, View clearButton){
        this.attributeList = attributeList;
        this.clearButton = clearButton;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length 0 hides the button; any other length, including spaces alone, shows it.
        if(attributeList.attribute_query_et.getText().toString().length() == 0) {
            clearButton.setVisibility(View.GONE);
        }else {
            clearButton.setVisibility(View.VISIBLE);

        }
    }
}
