/*
 * Pages rows from a SQL query. Like its parent, it shows a growing count of cursor rows. When the
 * cursor runs out before totalCount, it reruns the query with a larger limit and swaps in the new
 * cursor.
 */
package com.ixsalia.ui.listview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlPagingAdapter extends CursorPagingAdapter {
    protected int totalCount;
    protected SQLiteDatabase database;
    private String[] selectionArgs;
    /**
     * These fields hide the parent's fields of the same names, so the parent's code reads its own
     * separate copies.
     */
    private int mCount;
    protected Cursor mCursor;
    protected String sql;

    @Override
    public int getCursorCount() {
        return totalCount;
    }

    public int getTotalCount(){
        return totalCount;
    }

    @Override
    public boolean loadMore(int page) {
        if (mCount + page >= mCursor.getCount()) {
            mCount = mCursor.getCount();
            if (mCount < totalCount) {
                // For example, with 20 rows shown, a page of 10 and a total of 35, the query is
                // rerun with limit 30. The new count is however many rows that query returns.
                String sql = this.sql + " limit " + (mCount + page);
                Cursor cu;
                if (selectionArgs != null) {
                    cu = database.rawQuery(sql, selectionArgs);
                } else {
                    cu = database.rawQuery(sql, null);
                }
                mCount = cu.getCount();
                // changeCursor closes the old cursor and binds the new one to the adapter.
                changeCursor(cu);
                mCursor = cu;
                // Returns false because rows may still remain beyond the new limit.
                return false;
            } else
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

}
