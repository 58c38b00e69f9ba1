package com.ixsalia.pos.hold;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final HoldOrderDialog dialog;

    SearchTextWatcher(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kept so TakeOrdersCountReceiver can restore the box after a refresh.
        this.dialog.latestSearchText = s.toString().trim();
        // Any insertion counts as a change. A deletion where start equals before does not.
        if (start != before || count > 0) {
            this.dialog.textChanged = true;
        } else {
            this.dialog.textChanged = false;
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        boolean reuseCachedPage;
        String trim = this.dialog.content.search.getText().toString().trim();
        boolean equals = trim.equals(this.dialog.searchText);
        this.dialog.searchText = trim;
        if (this.dialog.searchText.length() == 0) {
            this.dialog.content.clearSearch.setVisibility(View.GONE);
        } else {
            this.dialog.content.clearSearch.setVisibility(View.VISIBLE);
        }
        // A new text or the first pass restarts paging at page 1; the orders are then read again
        // for the current text.
        if (!equals || this.dialog.isFirst) {
            this.dialog.isFirst = false;
            this.dialog.indexPage = 1;
            this.dialog.headers.clear();
        }
        reuseCachedPage = this.dialog.reuseCachedPage();
        boolean hasMore = this.dialog.hasMoreResults();
        // Reusing a cached page while more results remain steps back one page, for example from 3
        // to 2.
        if (reuseCachedPage && hasMore) {
            this.dialog.indexPage--;
        }
        // Selection resets to the top only when the text changed. An empty header list leaves the
        // view untouched, unless it is the answer to a new text.
        if (this.dialog.headers.size() != 0 || !equals) {
            if (this.dialog.textChanged) {
                this.dialog.selectedPosition = 0;
                this.dialog.selectedOrderNo = null;
            }
            this.dialog.showHeaders(this.dialog.headers);
        }
    }
}
