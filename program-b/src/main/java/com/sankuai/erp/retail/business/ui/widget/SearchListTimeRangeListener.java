/*
 * Date range listener that passes the picked start and end, both in milliseconds, straight to the
 * search list view's date search.
 */
package com.sankuai.erp.retail.business.ui.widget;

public final class SearchListTimeRangeListener implements TimePickerView.DateRangeListener {
    private final SearchListView searchListView;

    public SearchListTimeRangeListener(SearchListView searchListView) {
        this.searchListView = searchListView;
    }

    @Override
    public void onDateRangeChanged(long dateStartMills, long dateEndMills) {
        searchListView.searchWithDates(dateStartMills, dateEndMills);
    }
}
