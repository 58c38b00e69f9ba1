/*
 * Text watcher for the product search inputs. After each edit it stores the trimmed text as the
 * dialog's query and reloads the results from page zero.
 */
package com.ixsalia.main;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;

class SearchTextWatcher2 extends SimpleTextWatcher {
    final ProductSearchDialog dialog;

    SearchTextWatcher2(ProductSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        dialog.searchText = editable.toString().trim();
        dialog.refreshSearchResult();
    }
}
