/*
 * Makes a cursor-backed list adapter report only a growing prefix of its cursor's rows to the
 * list. Each loadMore call widens that visible count by one page until it covers every row.
 */
package com.ixsalia.ui.listview;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public class CursorPagingAdapter extends SimpleCursorAdapter {
    protected Cursor mCursor;
    private int mCount;

    public int getCursorCount() {
        return mCursor.getCount();
    }

    /**
     * Returns true once the visible count reaches the cursor's row count. For example, with 25
     * rows, a count of 20 and a page of 10, the count is clamped to 25 and the method returns
     * true.
     */
    public boolean loadMore(int page) {
        if (mCount + page >= mCursor.getCount()) {
            mCount = mCursor.getCount();
            return true;
        } else {
            mCount += page;
            return false;
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    protected CursorPagingAdapter() {
        super(null, 0, null, null, null);
    }
}
