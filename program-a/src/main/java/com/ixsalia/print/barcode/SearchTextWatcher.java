/*
 * Text watcher for the search box: when the text becomes empty it clears the controller's product
 * list and redraws the preview; non-empty text is left alone here.
 */
package com.ixsalia.print.barcode;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
    final TagPrintController controller;

    SearchTextWatcher(TagPrintController controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            controller.products.clear();
            controller.refreshPreview();
        }
    }
}
