package com.ixsalia.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * An expandable list that shows its groups ten at a time: a footer shows while more groups may
 * follow, and stopping the scroll at the footer shows the next ten.
 */
public class ReloadableExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The groups of a ReloadableExpandableListView, shown page by page: getGroupCount is the
     * number shown so far.
     */
    public abstract static class PagingExpandableListAdapter extends BaseExpandableListAdapter {
        private int mCount;

        /** All the groups the adapter holds. */
        public abstract int getTotalGroupCount();

        /**
         * Grows the shown count by page, capped at the total, and returns true once every group
         * is shown.
         */
        public boolean loadMore(int page) {
            if (mCount + page >= getTotalGroupCount()) {
                mCount = getTotalGroupCount();
                return true;
            }
            mCount += page;
            return false;
        }

        public int getCount() {
            return mCount;
        }

        @Override
        public int getGroupCount() {
            return mCount;
        }
    }

    final Context mContext;
    PagingExpandableListAdapter mExpandableListAdapter;
    final View mFooterLayout;
    /** The number of groups shown before the last page was added. */
    int nGroupCount;

    public ReloadableExpandableListView(Context context) {
        this(context, null);
    }

    public ReloadableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.addView(new ProgressBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterLayout = footer;
        setOnScrollListener(this);
    }

    /** Shows the first ten groups of the adapter. */
    public void setAdapter(PagingExpandableListAdapter adapter) {
        mExpandableListAdapter = adapter;
        nGroupCount = 0;
        removeFooterView(mFooterLayout);
        if (!adapter.loadMore(10)) {
            addFooterView(mFooterLayout, null, false);
        }
        super.setAdapter(adapter);
        if (mContext.getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE)
                .getBoolean("cf_isItemExpandedConf", true)) {
            for (int i = 0; i < adapter.getCount(); i++) {
                expandGroup(i);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only when the scroll stops with the footer on screen.
        if (scrollState == SCROLL_STATE_IDLE && mExpandableListAdapter != null && getFooterViewsCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            nGroupCount = mExpandableListAdapter.getCount();
            post(new ExpandGroupRunnable(this));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
