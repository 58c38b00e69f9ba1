/*
 * Runnable that, when run, resets the search box of the search list view it was built with.
 */
package com.sankuai.erp.retail.business.ui.widget;

public final class SearchListRefreshTask implements Runnable {
    private final SearchListView searchListView;

    public SearchListRefreshTask(SearchListView searchListView) {
        this.searchListView = searchListView;
    }

    @Override
    public void run() {
        searchListView.resetSearchBox();
    }
}
