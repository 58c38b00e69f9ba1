package com.ixsalia.ui.listview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of report rows read page by page. The rows come from a SQL query (each row a map of the
 * named columns) or, with an OnLoadListener, from the listener's getListData, which hands each
 * page back through loadListDataAfter. Scrolling to the end loads the next page; a footer shows
 * while more pages may follow. Pages are appended to getList(), which the adapter shows.
 */
public class FormListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Fetches a page itself (online lists) and hands it to loadListDataAfter; the other two
     * methods are told of loaded pages by implementers that only watch.
     */
    public interface OnLoadListener {
        default void getListData(int page) {
        }

        default void onLoad(int count, int state) {
        }

        default void onLoaded(int count, int state) {
        }
    }

    /**
     * Told after each page is shown: the number of rows the page brought and its index (0 for
     * the first page).
     */
    public interface OnAfterLoadListener {
        default void onAfterLoad(int listItemCount, int requestIndex) {
            afterLoad(listItemCount, requestIndex);
        }

        default void afterLoad(int listItemCount, int requestIndex) {
            onListStateChanged(listItemCount, requestIndex);
        }

        default void onListStateChanged(int listItemCount, int requestIndex) {
        }
    }

    /**
     * Told when a first page arrives, before the list is refreshed.
     */
    public interface OnPreLoadListener {
        void onPreLoad();
    }

    public int pageSize = 20;

    OnPreLoadListener mOnPreLoadListener;
    OnAfterLoadListener onAfterLoadListener;
    private OnLoadListener onLoadListener;
    boolean isLoading = false;
    private boolean isLoadFull = false;
    private boolean isTransaction = false;
    private boolean needCopyParams = true;
    private boolean postNotifyData = false;
    private int scrollState = SCROLL_STATE_IDLE;
    private int nPage = 0;

    private String sSql;
    private String[] para;
    private String[] arrFrom;
    private SQLiteDatabase database;

    private final List<Map<String, String>> list = new ArrayList<>();
    private final LoadHandler handler = new LoadHandler(this);
    private LinearLayout footerView;

    public FormListView(Context context) {
        super(context);
        initView(context);
    }

    public FormListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FormListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        footerView.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footerView, null, false);
        hideFooterView();
        setOnScrollListener(this);
    }

    public void showFooterView() {
        footerView.getChildAt(0).setVisibility(View.VISIBLE);
    }

    public void hideFooterView() {
        footerView.getChildAt(0).setVisibility(View.GONE);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setOnAfterLoadListener(OnAfterLoadListener listener) {
        this.onAfterLoadListener = listener;
    }

    public void setOnPreLoadListener(OnPreLoadListener listener) {
        this.mOnPreLoadListener = listener;
    }

    /**
     * Whether each page is read inside a database transaction.
     */
    public void setIsTransaction(boolean isTransaction) {
        this.isTransaction = isTransaction;
    }

    /**
     * Whether setData keeps copies of the argument arrays rather than the caller's arrays.
     */
    public void setNeedCopyParams(boolean needCopyParams) {
        this.needCopyParams = needCopyParams;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    /**
     * Starts over: no rows, page 0, nothing loading.
     */
    public void initData() {
        nPage = 0;
        list.clear();
        isLoading = false;
        isLoadFull = false;
        notifyData();
    }

    /**
     * Rows of sql (with ? arguments para) from the main database, each a map of the columns in
     * from.
     */
    public void setData(Context context, String sql, String[] para, String[] from) {
        setData(context, sql, para, from, (SQLiteDatabase) null);
    }

    /**
     * As setData(context, sql, para, from); the time range is already among the arguments.
     */
    public void setData(Context context, String sql, String[] para, String[] from, String[] timePeriod) {
        setData(context, sql, para, from, (SQLiteDatabase) null);
    }

    /**
     * Rows of sql (with ? arguments para) from database, each a map of the columns in from. The
     * first page is read at once; with an OnLoadListener it is fetched through the listener.
     */
    public void setData(Context context, String sql, String[] para, String[] from, SQLiteDatabase database) {
        this.sSql = sql;
        this.para = needCopyParams && para != null ? para.clone() : para;
        this.arrFrom = needCopyParams && from != null ? from.clone() : from;
        this.database = database;
        nPage = 0;
        if (onLoadListener != null) {
            isLoading = true;
            new Thread(() -> onLoadListener.getListData(0)).start();
            return;
        }
        List<Map<String, String>> rows = queryPage(0);
        if (rows == null) {
            // A failed first page is still reported, so the screens close their progress.
            rows = new ArrayList<>();
        }
        list.addAll(rows);
        handler.obtainMessage(-1, rows.size(), 0).sendToTarget();
    }

    /**
     * A page fetched by the OnLoadListener: its rows are appended on the main thread and the
     * list is refreshed. The page goes through the handler: a view's own post is only safe from
     * another thread once the view is attached, and an online page often comes back before.
     */
    public void loadListDataAfter(List<Map<String, String>> rows, int page) {
        final List<Map<String, String>> pageRows = rows == null ? new ArrayList<Map<String, String>>() : rows;
        handler.post(() -> {
            if (page == 0) {
                list.clear();
            }
            list.addAll(pageRows);
            handler.obtainMessage(page == 0 ? -1 : 0, pageRows.size(), page).sendToTarget();
        });
    }

    private List<Map<String, String>> queryPage(int page) {
        List<Map<String, String>> rows = new ArrayList<>();
        if (sSql == null) {
            return rows;
        }
        SQLiteDatabase db = database != null ? database : IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        String sql = sSql + " limit " + pageSize + " offset " + (page * pageSize);
        if (isTransaction) {
            db.beginTransaction();
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, para);
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                if (arrFrom != null) {
                    for (String column : arrFrom) {
                        int index = cursor.getColumnIndex(column);
                        map.put(column, index < 0 ? "" : cursor.getString(index));
                    }
                }
                // The row's key, which the lists' click handlers read (e.g. the stock detail's "_id").
                int key = cursor.getColumnIndex("_id");
                if (key >= 0 && !map.containsKey("_id")) {
                    map.put("_id", cursor.getString(key));
                }
                rows.add(map);
            }
            if (isTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.info("FormListView", "query failed: " + e.getMessage());
            rows = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (isTransaction) {
                db.endTransaction();
            }
        }
        return rows;
    }

    private void loadNextPage() {
        isLoading = true;
        showFooterView();
        final int page = ++nPage;
        if (onLoadListener != null) {
            new Thread(() -> onLoadListener.getListData(page)).start();
            return;
        }
        new Thread(() -> {
            List<Map<String, String>> rows = queryPage(page);
            if (rows == null) {
                handler.post(() -> {
                    nPage = page - 1;
                    isLoading = false;
                    hideFooterView();
                });
                return;
            }
            loadListDataAfter(rows, page);
        }).start();
    }

    /**
     * Records how many rows the last page brought: a short page means no more pages follow.
     */
    public void setResultSize(int resultSize) {
        isLoadFull = resultSize < pageSize;
        if (isLoadFull) {
            hideFooterView();
        }
    }

    /**
     * Refreshes the adapter, or after the scroll stops when the list is scrolling.
     */
    public void notifyData() {
        if (scrollState == SCROLL_STATE_IDLE) {
            postNotifyData = false;
            ListAdapter adapter = getAdapter();
            if (adapter instanceof android.widget.HeaderViewListAdapter) {
                adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        } else {
            postNotifyData = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (postNotifyData && scrollState == SCROLL_STATE_IDLE) {
            notifyData();
        }
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
