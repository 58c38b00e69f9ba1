/*
 * Scroll-driven paging for SMSDetailStaticsActivity. onScroll records whether the last item is
 * visible. When scrolling stops at the end, onScrollStateChanged asks the activity to load more
 * data into the adapter.
 */
package com.ixsalia.member.setting.marketing;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    boolean atListEnd;
    final SMSDetailStaticsActivity activity;
    final SMSDetailStaticsActivity.SmsDetailAdapter adapter;

    LoadMoreScrollListener(SMSDetailStaticsActivity activity, SMSDetailStaticsActivity.SmsDetailAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True only when the final item is on screen; an empty list (0 + 0 == 0) also counts as
        // the end.
        atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (atListEnd && scrollState == SCROLL_STATE_IDLE) {
            // If the activity's list holds fewer than 20 entries, no request is made.
            if (activity.mList.size() >= 20) {
                activity.loadMoreDataFromServer(adapter);
            }
        }
    }
}
