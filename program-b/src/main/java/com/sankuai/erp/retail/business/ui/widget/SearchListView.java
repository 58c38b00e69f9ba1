/*
 * Builds a vertical search panel from an inflated layout holding a time picker, an order search
 * box, a result RecyclerView and an error text, and routes user input into a caller-supplied
 * SearchCallback. Search box events and the public search methods all end in runSearch, which asks
 * the callback to fill the adapter for a query key and a start and end time in milliseconds.
 * runSearch then shows either the list or the no-data text and reports a click statistic.
 * Scrolling to the last item asks the same callback to load more. The host must call setAdapter
 * and setSearchListListener before any search or scroll, since both are dereferenced without
 * checks; the static accessors are what the anonymous listeners use to reach the private fields.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表搜索 UI 组件
 * <p>
 * 该UI 由 搜索框、时间选择框、结果列表 组成。
 * 具备分页查询等能力
 */
public class SearchListView extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept for inflating the layout and loading the no-data string; set in the three-argument
     * constructor before initView runs.
     */
    private Context context;
    /**
     * 时间选择框
     */
    private TimePickerView timePicker;
    /**
     * 搜索框
     */
    private OrderSearchBoxView searchBox;
    /**
     * 结果列表
     */
    private RecyclerView resultList;
    /**
     * 错误提示文案
     */
    private TextView errorText;
    /**
     * 结果的Adapter
     */
    private RecyclerView.Adapter resultAdapter;
    /**
     * 搜索列表的监听
     */
    private SearchCallback searchListListener;

    /**
     * 刷新搜索框
     */
    public void postSearchBoxRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6aaf453856d60dbea54d2a199a774ef3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6aaf453856d60dbea54d2a199a774ef3", new Class[0], Void.TYPE);
        } else if (this.searchBox != null) {
            // View.post queues the refresh task on the search box's message queue, so it runs on
            // the UI thread after the current event or layout pass; nothing happens if initView
            // has not set searchBox.
            this.searchBox.post(new SearchListRefreshTask(this));
        }
    }

    /**
     * Makes the same focus request as focusSearchBox but without its null guard, so it assumes
     * initView has already assigned searchBox.
     */
    public final void resetSearchBox() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "41676cdd01bd26ecc4fe5eee4bd56e70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "41676cdd01bd26ecc4fe5eee4bd56e70", new Class[0], Void.TYPE);
        } else {
            this.searchBox.requestSearchFocus();
        }
    }

    public SearchListView(final Context context) {
        // The one- and two-argument constructors pass null and 0 down to the three-argument
        // constructor, which does all setup; their own PatchProxy checks only run afterwards.
        this(context, null, 0);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "5d492732e248325971215665308b505c", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "5d492732e248325971215665308b505c", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SearchListView(final Context context, final AttributeSet set) {
        this(context, set, 0);
        if (PatchProxy.isSupport(new Object[]{context, set}, this, quickRedirect, false, "aaed913a910598fc99b2c7239120756e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set}, this, quickRedirect, false, "aaed913a910598fc99b2c7239120756e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SearchListView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        if (PatchProxy.isSupport(new Object[]{context, set, new Integer(n)}, this, quickRedirect, false, "629a0ce8c1ce7595c89511c91cb4104f", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, set, new Integer(n)}, this, quickRedirect, false, "629a0ce8c1ce7595c89511c91cb4104f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // context must be stored before initView, which uses it for the inflater, the layout
        // manager and the divider.
        this.context = context;
        this.initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a0f3c47d67058d985dcb226a0114d6a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a0f3c47d67058d985dcb226a0114d6a3", new Class[0], Void.TYPE);
            return;
        }
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the attached root must come before every findViewById below,
        // which looks the children up in the inflated layout.
        LayoutInflater.from(this.context).inflate(R.layout.business_widget_search_list, this);
        this.timePicker = this.findViewById(R.id.time_picker);
        this.searchBox = this.findViewById(R.id.search_box);
        // The time picker's changes go to a separate listener class built with this view; the
        // search box listener below maps its four events onto searches and picker changes.
        final SearchListTimeRangeListener timeRangeListener = new SearchListTimeRangeListener(this);
        final OrderSearchBoxView.SearchListener searchBoxListener = new OrderSearchBoxView.SearchListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onSearch(final String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "4c1fdce1b213a9f070a6908b8ecd8b91", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "4c1fdce1b213a9f070a6908b8ecd8b91", new Class[]{String.class}, Void.TYPE);
                } else {
                    // A submitted query uses the range currently selected in the time picker.
                    SearchListView.doSearch(SearchListView.this, s, SearchListView.getTimePicker(SearchListView.this).getDateStartMills(), SearchListView.getTimePicker(SearchListView.this).getDateEndMills());
                }
            }

            @Override
            public void onQueryTextChanged(final String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "621769483e0d069b0e3940114623bc49", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "621769483e0d069b0e3940114623bc49", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The typed text is also tried as an order key: if the local order database holds
                // it, the picker jumps to that order's creation day. The search itself is then run
                // with 0 for both start and end instead of the picker's range.
                final BaseOrder order = OrderDbManager.getInstance().loadOrder(s);
                if (order != null) {
                    SearchListView.getTimePicker(SearchListView.this).selectDay(order.getCreatedTime());
                }
                SearchListView.doSearch(SearchListView.this, s, 0L, 0L);
            }

            @Override
            public void onEditMode() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0e635730ddf89d1cc1f093330fda32e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0e635730ddf89d1cc1f093330fda32e4", new Class[0], Void.TYPE);
                } else {
                    // Edit mode and reset only change the picker's selection, to the last 30 days
                    // or to today; no search is started directly from these two callbacks.
                    SearchListView.getTimePicker(SearchListView.this).selectLast30Days();
                }
            }

            @Override
            public void onReset() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "39754f8c7bcef9c8a3e271705f4f1393", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "39754f8c7bcef9c8a3e271705f4f1393", new Class[0], Void.TYPE);
                } else {
                    SearchListView.getTimePicker(SearchListView.this).selectToday();
                }
            }
        };
        this.timePicker.setListener(timeRangeListener);
        this.searchBox.setListener(searchBoxListener);
        this.resultList = this.findViewById(R.id.result_list);
        // onScrolled casts getLayoutManager() back to LinearLayoutManager, so this layout manager
        // must stay of that type for the load-more check to work.
        this.resultList.setLayoutManager(new LinearLayoutManager(this.context));
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this.context);
        this.resultList.addItemDecoration(itemDecoration);
        this.resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(n)}, this, quickRedirect, false, "0993390f033ccffcd2aa5e7f72584a81", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(n)}, this, quickRedirect, false, "0993390f033ccffcd2aa5e7f72584a81", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrollStateChanged(recyclerView, n);
            }

            public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(n), new Integer(n2)}, this, quickRedirect, false, "57810dde9a1168fadd910241327cb008", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(n), new Integer(n2)}, this, quickRedirect, false, "57810dde9a1168fadd910241327cb008", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrolled(recyclerView, n, n2);
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) SearchListView.getResultList(SearchListView.this).getLayoutManager();
                // Load-more fires when the last visible position is the adapter's final index,
                // e.g. 20 items with item 19 in view. onScrolled is called for every scroll step,
                // so onLoadMore can be called repeatedly while the end stays visible and the
                // callback has to tolerate repeats; an adapter must already be set, or
                // getAdapter() returns null.
                if (linearLayoutManager.findLastVisibleItemPosition() == SearchListView.getResultList(SearchListView.this).getAdapter().getItemCount() - 1 && SearchListView.getSearchListListener(SearchListView.this) != null) {
                    SearchListView.getSearchListListener(SearchListView.this).onLoadMore(SearchListView.getResultAdapter(SearchListView.this));
                }
            }
        });
        this.errorText = this.findViewById(R.id.result_error);
    }

    /**
     * 按指定日期范围搜索
     */
    public final void searchWithDates(final long n, final long n2) {
        if (PatchProxy.isSupport(new Object[]{new Long(n), new Long(n2)}, this, quickRedirect, false, "3493f45f3caf46591ba789293f27b719", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(n), new Long(n2)}, this, quickRedirect, false, "3493f45f3caf46591ba789293f27b719", new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // Keeps the current query text but uses the given start and end millis instead of the
            // picker's range; the picker itself is not changed.
            this.runSearch(this.searchBox.getQueryKey(), n, n2);
        }
    }

    public void focusSearchBox() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3ec43d8028be874d274634a5662009f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3ec43d8028be874d274634a5662009f0", new Class[0], Void.TYPE);
        } else if (this.searchBox != null) {
            this.searchBox.requestSearchFocus();
        }
    }

    /**
     * 重置页面
     */
    public void resetPickers() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "dac75e34549821172434b46a3d2135de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "dac75e34549821172434b46a3d2135de", new Class[0], Void.TYPE);
            return;
        }
        // Each part is reset only if initView found it; the picker goes back to today and the
        // search box runs its own reset.
        if (this.timePicker != null) {
            this.timePicker.selectToday();
        }
        if (this.searchBox != null) {
            this.searchBox.reset();
        }
    }

    /**
     * 结果列表的数据为空时，展示提示文本
     */
    public void setEmptyState(boolean b, final boolean b2) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte) (b ? 1 : 0)), new Byte((byte) (b2 ? 1 : 0))}, this, quickRedirect, false, "fc6d4972d27db10f57dbd1c992464cba", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (b ? 1 : 0)), new Byte((byte) (b2 ? 1 : 0))}, this, quickRedirect, false, "fc6d4972d27db10f57dbd1c992464cba", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The text is set to the no-data string on every call. b hides the list and shows the
        // text; b2 alone shows the text but leaves the list's visibility as it was; with both
        // false the text is hidden.
        this.errorText.setText((CharSequence) this.context.getString(R.string.business_order_search_no_data));
        if (b) {
            this.resultList.setVisibility(View.GONE);
            this.errorText.setVisibility(View.VISIBLE);
            return;
        }
        if (b2) {
            this.errorText.setVisibility(View.VISIBLE);
            return;
        }
        this.errorText.setVisibility(View.GONE);
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, quickRedirect, false, "ca2506a80bd5c3135b216b9a2b849a7a", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, quickRedirect, false, "ca2506a80bd5c3135b216b9a2b849a7a", new Class[]{RecyclerView.Adapter.class}, Void.TYPE);
            return;
        }
        // The same adapter object is kept in resultAdapter and passed to every search and
        // load-more call, so the callback fills the list through it.
        this.resultAdapter = adapter;
        this.resultList.setAdapter(this.resultAdapter);
    }

    public void setSearchListListener(final SearchCallback searchListListener) {
        this.searchListListener = searchListListener;
    }

    /**
     * 搜索当前日期
     */
    public void searchWithCurrentDates() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7985ea6675115f7dcfe24e224705eca8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7985ea6675115f7dcfe24e224705eca8", new Class[0], Void.TYPE);
            return;
        }
        // Does nothing until initView has set both the picker and the search box.
        if (this.timePicker == null || this.searchBox == null) {
            return;
        }
        this.runSearch(this.searchBox.getQueryKey(), this.timePicker.getDateStartMills(), this.timePicker.getDateEndMills());
    }

    private void runSearch(final String s, final long n, final long n2) {
        if (PatchProxy.isSupport(new Object[]{s, new Long(n), new Long(n2)}, this, quickRedirect, false, "cbf9b430ab7aca24f49c27e1556d4a2e", 4611686018427387904L, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s, new Long(n), new Long(n2)}, this, quickRedirect, false, "cbf9b430ab7aca24f49c27e1556d4a2e", new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The callback's boolean decides the outcome: true scrolls back to the first row, shows
        // the list and hides the error text, restoring its no-data wording; false hides the list
        // and shows the error text with whatever wording it last had. searchListListener must be
        // non-null here.
        if (this.searchListListener.search(this.resultAdapter, s, n, n2)) {
            this.resultList.getLayoutManager().scrollToPosition(0);
            this.resultList.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.GONE);
            this.errorText.setText((CharSequence) this.context.getString(R.string.business_order_search_no_data));
        } else {
            this.resultList.setVisibility(View.GONE);
            this.errorText.setVisibility(View.VISIBLE);
        }
        // A click statistic is reported after every search, whatever its result, with the user
        // name from PassportManager stored under the "poi_id" key.
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("poi_id", PassportManager.getUserName());
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_qlqz7f6z", map, "c_1471zxnq");
    }

    /**
     * Static bridge used by the anonymous search-box listener; like the getters below, it only
     * forwards to the private member.
     */
    public static void doSearch(final SearchListView searchListView, final String s, final long n, final long n2) {
        searchListView.runSearch(s, n, n2);
    }

    public static TimePickerView getTimePicker(final SearchListView searchListView) {
        return searchListView.timePicker;
    }

    public static RecyclerView getResultList(final SearchListView searchListView) {
        return searchListView.resultList;
    }

    public static SearchCallback getSearchListListener(final SearchListView searchListView) {
        return searchListView.searchListListener;
    }

    public static RecyclerView.Adapter getResultAdapter(final SearchListView searchListView) {
        return searchListView.resultAdapter;
    }

    /**
     * Implemented by the host: search fills the given adapter and returns whether the list is
     * shown, and onLoadMore is driven by the scroll listener in initView.
     */
    public interface SearchCallback {
        /**
         * 搜索列表
         *
         * @param adapter               结果列表的 adapter
         * @param key                   搜索关键字
         * @param dateStartTimeStampMil 开始时间
         * @param dateEndTimeStampMil   结束时间
         * @return 是否展示结果列表
         */
        boolean search(RecyclerView.Adapter adapter, String key, long dateStartTimeStampMil, long dateEndTimeStampMil);

        /**
         * 加载更多
         *
         * @param adapter 结果列表的 adapter
         */
        void onLoadMore(RecyclerView.Adapter adapter);
    }
}
