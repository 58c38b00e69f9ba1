/*
 * Drives product searching from the panel's search field as the text changes. Each change restarts
 * the search unless the panel is hidden, and an emptied field clears the result list first.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ProductSearchPanel panel;

    SearchTextWatcher(ProductSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A newline, as typed by a scanner's enter key, selects the whole text so the next input
        // replaces it.
        if (s.toString().contains("\n")) {
            panel.searchEdit.selectAll();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter is cleared before the search runs, so an empty field shows no stale results.
        if (panel.searchEdit.getText().length() == 0) {
            panel.adapter.removeAll();
        }
        if (!panel.isHidden) {
            panel.startSearch();
        }
    }
}
