/*
 * Spinner listener that switches the search filter to the chosen entry, then clears, focuses and
 * selects the matching input field and shows that entry's hint.
 */
package com.ixsalia.product.retail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;

class FilterSelectedListener implements AdapterView.OnItemSelectedListener {
    final RetailProductList outer;
    final String[] hints;

    FilterSelectedListener(RetailProductList outer, String[] hints) {
        this.outer = outer;
        this.hints = hints;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // position indexes both arrayFilter and hints, so each needs one entry per spinner item.
        outer.filter = outer.arrayFilter[position];
        EditText editText = outer.getEditTextByType();
        editText.setText("");
        editText.requestFocus();
        editText.selectAll();
        editText.setHint(hints[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
