/*
 * Runs a paged goods search shown in a list, driven by the TextWatcher that getTextWatcher hands
 * out. Each edit clears the list and fetches a first page of 10 for the trimmed text on an IO
 * thread, with results delivered on the main thread. Results become AccountGoods, and the subclass
 * completes each one in fillGoodsDetail. A footer cycles through load more, loading, server fetch
 * and no more states. Scrolling or pressing down at the end, or tapping the footer, calls
 * loadMore. The keyword field holds the current query, and every callback compares its captured
 * query with it so stale responses are dropped.
 */
package com.sankuai.erp.retail.business.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.AccountGoodsAdapter2;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.ui.widget.FooterView;
import com.sankuai.erp.retail.business.ui.widget.KeyEventListView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进行商品搜索显示的Fragment
 */
public abstract class BaseSearchFragment extends BaseFragment implements KeyEventListView.KeyUpCallback {

    /**
     * 内容列表
     */
    private KeyEventListView listView;

    /**
     * 空列表提示
     */
    private TextView emptyView;

    /**
     * 适配
     */
    private AccountGoodsAdapter2 adapter;

    /**
     * 脚踏板
     */
    private FooterView footerView;

    /**
     * 列表滑动监听器，处理上拉事件
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * 列表选择事件
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * 点击加载更多事件
     */
    private View.OnClickListener loadMoreListener;

    /**
     * 点击从服务器拉取数据的监听器
     */
    private View.OnClickListener loadRemoteListener;

    /**
     * 文字修改监听事件
     */
    private TextWatcher textWatcher;

    /**
     * 当前查询的关键字代码
     */
    private String keyword;

    /**
     * Only the listeners are built here; the views and adapter they touch are assigned later in
     * initView. The keyword starts empty, so the first non-empty text always counts as a change.
     */
    public BaseSearchFragment() {
        keyword = "";

        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging is checked only when scrolling settles. For example, with 10 items a last
                // visible position of 9 or more meets the test against 9.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                        // The load starts only while the footer is attached and reports its load
                        // more state as visible.
                        if (listView.getFooterViewsCount() > 0 && footerView.isLoadMoreVisible()) {
                            loadMore(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };

        // Method references point the listeners at final methods, so subclasses cannot reroute
        // clicks.
        itemClickListener = this::onSearchItemClick;

        loadMoreListener = this::onLoadMoreClick;

        loadRemoteListener = this::onLoadRemoteClick;

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null editable counts as empty text. Trimming means that typing "ab " after
                // "ab" equals the keyword, so nothing is fetched.
                String text = "";

                if (s != null) {
                    text = s.toString().trim();
                }

                Logger.logDebug("BaseSearchFragment", "文字内容为：" + text);

                if (adapter == null) {
                    return;
                }

                // A changed query clears the list and footer and stores the new keyword before the
                // request goes out, so any older request still in flight will see a mismatch.
                if (!text.equals(keyword)) {
                    adapter.clearGoods();
                    adapter.notifyDataSetChanged();
                    removeFooter();
                    keyword = text;

                    // Empty text leaves the list cleared, with no footer and no request, and the
                    // empty hint is not shown.
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }

                    // The first page uses cursor 0 and 0, a page size of 10, and local data.
                    final String query = text;
                    // 结果返回时与当前关键字比较，丢弃过期的查询结果
                    GoodsManager.getInstance().fetchGoodsPage(keyword, 0, 0, 10, false)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> onSearchResult(query, keyword, result), error -> {
                                // After a failure, the footer's load more button retries through
                                // loadMore. With an empty list, that again sends cursor 0 and 0.
                                error.printStackTrace();
                                // 失败时保留脚踏板，点击加载更多即可重新查询当前关键字
                                if (query.equals(keyword)) {
                                    showContent();
                                    showFooterIdle();
                                }
                            });
                }
            }

            // The keyword parameter receives the field's value at delivery time, not at request
            // time.
            public final void onSearchResult(String query, String keyword, List<Goods> goods) {
                Logger.logDebug("BaseSearchFragment", "查询的结果是：" + ListUtils.size(goods));

                if (query.equals(keyword)) {
                    // The first page replaces the list rather than appending to it.
                    adapter.setGoods(toAccountGoods(goods));
                    adapter.notifyDataSetChanged();

                    // The list stays visible so its footer can offer the server fetch. The empty
                    // hint waits until the server also finds nothing.
                    showContent();

                    // A full page of 10 suggests more local data. A shorter page, zero included,
                    // attaches the footer through showFooterLoading, which puts it in the server
                    // fetch state.
                    if (ListUtils.size(goods) >= 10) {
                        showFooterIdle();
                    } else {
                        showFooterLoading();
                    }
                } else {
                    // A result for a query that is no longer current is logged and discarded.
                    Logger.logDebug("BaseSearchFragment", "太快了为：" + keyword);
                }
            }
        };
    }

    /**
     * 列表项点击事件，点击脚踏板时交给脚踏板处理
     */
    public final void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or beyond the adapter count belong to the footer row, so they go to the
        // footer's own click. Without an attached footer, the click is ignored.
        if (position >= adapter.getCount()) {
            if (listView.getFooterViewsCount() > 0) {
                footerView.performLoadClick();
            }
            return;
        }

        // A new AccountGoods is built from the adapter item. The keyboard is hidden, and the click
        // is reported with the user name under poi_id.
        onGoodsPicked(new AccountGoods((Goods) adapter.getItem(position)));
        KeyboardManager.getInstance().hideKeyboard();
        Map<String, Object> map = new HashMap<>();
        map.put("poi_id", PassportManager.getUserName());
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_k6vsq8rm", map, "c_lxqxyv2o");
    }

    /**
     * 点击加载更多
     */
    public final void onLoadMoreClick(View view) {
        // Fetches the next page from local data.
        loadMore(false);
    }

    /**
     * 点击从服务器拉取数据
     */
    public final void onLoadRemoteClick(View view) {
        // Fetches the next page from the server.
        loadMore(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.business_fragment_search, container, false);
    }

    /**
     * 执行商品和账单界面的相互转化
     *
     * @param goods 商品的集合
     * @return 获得的账单界面的商品的集合
     */
    private List<AccountGoods> toAccountGoods(List<Goods> goods) {
        // Always returns a new list, which is empty for null or empty input, so setGoods and
        // addGoods are never passed null.
        List<AccountGoods> accountGoodsList = new ArrayList<>();

        if (ListUtils.size(goods) > 0) {
            for (Goods goods1 : goods) {
                AccountGoods accountGoods = new AccountGoods(goods1);
                // Runs on the main thread, because both callers run in subscribers observed on the
                // main thread.
                fillGoodsDetail(accountGoods);
                accountGoodsList.add(accountGoods);
            }
        }

        return accountGoodsList;
    }

    /**
     * 补全商品的详细信息
     *
     * @param goods 没有验证的商品信息
     */
    public abstract void fillGoodsDetail(AccountGoods goods);

    @Override
    public void initView(View rootView) {
        listView = (KeyEventListView) rootView.findViewById(R.id.search_listview);
        adapter = new AccountGoodsAdapter2(getContext());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        // Registers this fragment so that handleKeyUp receives key-up events from the list.
        listView.setKeyUpCallback(this);

        emptyView = (TextView) rootView.findViewById(R.id.search_empty);
        // The root listener always returns true, so touches that no child view takes end at the
        // root.
        rootView.setOnTouchListener(BaseSearchFragment::consumeTouch);

        // The footer is created but not attached here. The showFooter helpers attach it, and
        // removeFooter detaches it.
        footerView = new FooterView(getContext());
        footerView.setOnClickLoadMoreListener(loadMoreListener);
        footerView.setOnLoadRemoteClickListener(loadRemoteListener);

        showContent();
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: {
                // Enter picks only a selected position inside the list. An out-of-range index
                // picks nothing, but the key is still consumed. After a pick, focus is sent back
                // to the search edit.
                int index = adapter.getSelectedPosition();
                if (index >= 0 && index < adapter.getCount()) {
                    onGoodsPicked(new AccountGoods((Goods) adapter.getItem(index)));
                    KeyboardManager.getInstance().hideKeyboard();
                    Map<String, Object> map = new HashMap<>();
                    map.put("poi_id", PassportManager.getUserName());
                    StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_k6vsq8rm", map, "c_lxqxyv2o");
                    EventBus.postEmpty("event_key_search_edit_request_focus");
                }

                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Notifying the adapter redraws the highlight, and setSelection scrolls the list
                // to it.
                adapter.selectPrevious();
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getSelectedPosition());
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                // Pressing down first hides a showing soft keyboard so the list can be navigated.
                if (KeyboardManager.getInstance().isKeyboardShowing()) {
                    KeyboardManager.getInstance().hideKeyboard();
                }

                adapter.selectNext();
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getSelectedPosition());

                // Uses the same end-of-list test as the scroll listener, so keyboard navigation
                // also pages.
                if (listView.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    if (listView.getFooterViewsCount() > 0 && footerView.isLoadMoreVisible()) {
                        loadMore(false);
                    }
                }

                return true;
            }
            default:
                // Other keys are left to default handling.
                return false;
        }
    }

    /**
     * 重置该界面的结果信息
     */
    public void reset() {
        // The footer is set to load more before it is detached, so it starts in that state when
        // next attached. Clearing the keyword means the next non-empty text is treated as a new
        // query.
        adapter.clearGoods();
        adapter.notifyDataSetChanged();
        footerView.showLoadMore();

        removeFooter();

        keyword = "";
    }

    /**
     * 当某个商品被选择
     *
     * @param goods 选择的商品对象
     */
    public void onGoodsPicked(AccountGoods goods) {

    }

    /**
     * 显示正常内容
     */
    @Override
    public void showContent() {
        // Tolerates views that are not yet bound, because initView assigns them.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示空内容
     */
    @Override
    public void showEmpty() {
        // Hides the list so the empty hint shows. It is called here only from showResults, after
        // initView.
        listView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }



    /**
     * 显示脚踏板的加载从服务器拉取的状态
     */
    private void showFooterLoading() {
        // Each footer helper attaches the footer at most once and then sets its state. This one
        // sets the server fetch state.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }

        footerView.showRemote();
    }

    /**
     * 显示脚踏板，加载更多按钮
     */
    private void showFooterIdle() {
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }

        footerView.showLoadMore();
    }

    /**
     * 显示脚踏板，加载错误的按钮
     */
    private void showFooterError() {
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
        }

        // Shows the no more state.
        footerView.showNoMore();
    }

    /**
     * 移除底部的加载更多/加载错误图标
     */
    private void removeFooter() {
        // Detaches the footer only if it is attached.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 列表滑动到底部的加载更多操作
     *
     * @param remote 是否从远程服务器拉取列表
     */
    private void loadMore(boolean remote) {
        // The footer shows loading while the request runs. The keyword is captured so that a
        // response arriving after the text changes is ignored.
        footerView.showLoading();

        List<AccountGoods> accountGoods = adapter.getGoods();
        final String query = keyword;

        {
            // Pages are keyed on the last loaded item's created time and id rather than an offset.
            // The first search passes 0 and 0, and so does a request made with an empty list.
            AccountGoods goods = ListUtils.isEmpty(accountGoods) ? null : accountGoods.get(ListUtils.size(accountGoods) - 1);
            // For example, if the last item has created time T and id 42, the call is
            // fetchGoodsPage(keyword, T, 42, 10, remote).
            GoodsManager.getInstance().fetchGoodsPage(keyword, goods == null ? 0 : goods.getCreatedTime(), goods == null ? 0 : goods.getId(), 10, remote)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (query.equals(keyword)) {
                            showResults(remote, result);
                        }
                    }, error -> {
                        error.printStackTrace();
                        if (query.equals(keyword)) {
                            // A failure restores the button that matches the request kind, so a
                            // tap retries the same kind of fetch.
                            if (remote) {
                                footerView.showRemote();
                            } else {
                                footerView.showLoadMore();
                            }
                        }
                    });
        }
    }

    /**
     * For example, a local page of 4 is appended and the footer offers the server fetch. A full
     * server page of 10 restores load more, whose next tap fetches local data again. An empty
     * server page with an empty list shows no more and the empty hint.
     */
    public final void showResults(boolean remote, List<Goods> goods) {
        // A short local page switches the footer to the server option. An empty local page does
        // the same. An empty server page ends paging with the no more state, and shows the empty
        // hint when nothing was found at all.
        if (ListUtils.size(goods) > 0) {
            // Later pages are appended after the items already loaded.
            adapter.addGoods(toAccountGoods(goods));
            adapter.notifyDataSetChanged();

            if (ListUtils.size(goods) < 10) {
                footerView.showRemote();
            } else {
                footerView.showLoadMore();
            }
        } else {
            if (!remote) {
                footerView.showRemote();
            } else {
                showFooterError();
                if (adapter.getCount() == 0) {
                    showEmpty();
                }
            }
        }
    }

    /**
     * 获取当前文字监听事件
     *
     * @return 文字监听事件
     */
    public TextWatcher getTextWatcher() {
        // This class registers the watcher on no view itself. Searches start only after a caller
        // attaches it to an edit field.
        return textWatcher;
    }


    /**
     * 拦截根布局的触摸事件
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        // Always consumes the touch.
        return true;
    }

}
