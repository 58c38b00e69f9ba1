/*
 * Reacts to a choice in the product search filter spinner. It switches the dialog's active filter
 * column, moves the current search text into the input box that suits that filter, and reruns the
 * search.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixsalia.track.util.TrackViewHelper;

class FilterSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ProductSearchDialog dialog;
    final String[] hintArray;

    FilterSpinnerListener(ProductSearchDialog dialog, String[] hintArray) {
        this.dialog = dialog;
        this.hintArray = hintArray;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // The spinner position indexes the dialog's filter array and the hint array in parallel.
        dialog.filter = dialog.arrayFilter[position];
        // This must run after filter is updated, because getEditTextByType decides which box is
        // visible from it.
        EditText editTextByType = dialog.getEditTextByType();

        editTextByType.setText(dialog.searchText);
        editTextByType.requestFocus();
        // With all text selected, the next typed or scanned input replaces the carried-over query.
        editTextByType.selectAll();
        editTextByType.setHint(hintArray[position]);
        dialog.refreshSearchResult();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
