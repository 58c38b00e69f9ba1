/*
 * When run, grows the expandable list by a page of ten and drops its footer once nothing remains.
 * It then refreshes the adapter and, if a stored preference allows, expands the newly shown
 * groups. It reads the list's adapter, footer, context and group counter directly, so it shares
 * that view's state.
 */
package com.ixsalia.ui.listview;

import android.content.Context;

class ExpandGroupRunnable implements Runnable {
    final ReloadableExpandableListView reloadableExpandableListView;

    ExpandGroupRunnable(ReloadableExpandableListView reloadableExpandableListView) {
        this.reloadableExpandableListView = reloadableExpandableListView;
    }

    @Override
    public void run() {
        if (reloadableExpandableListView.mExpandableListAdapter.loadMore(10)) {
            reloadableExpandableListView.removeFooterView(reloadableExpandableListView.mFooterLayout);
        }
        reloadableExpandableListView.mExpandableListAdapter.notifyDataSetChanged();
        // The preference defaults to true, so groups expand when the key was never stored.
        boolean isExpanded = reloadableExpandableListView.mContext.getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE)
                .getBoolean("cf_isItemExpandedConf", true);
        if (isExpanded) {
            // Starts at nGroupCount, so only groups from that index on are expanded; this loop
            // never advances it.
            for (int i = reloadableExpandableListView.nGroupCount; i < reloadableExpandableListView.mExpandableListAdapter.getCount(); ++i) {
                reloadableExpandableListView.expandGroup(i);
            }
        }
    }
}
