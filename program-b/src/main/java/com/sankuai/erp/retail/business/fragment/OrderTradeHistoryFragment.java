/*
 * Shows paid-order trade history for a date range and a set of pay types, loads further pages as
 * the list is scrolled, and opens a slide-in detail panel for a tapped trade. The filter fields
 * beginTime, endTime and payTypeList follow the date dialog and the drop-down; each fresh query
 * copies them into the query* fields, so later pages keep the conditions of the first page.
 * Requests go to the presenter with a flag telling whether they are a next page; showTradeHistory
 * replaces the list and showMoreTradeHistory appends to it. The loading flag and pageNo together
 * allow one next-page request at a time.
 */
package com.sankuai.erp.retail.business.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.ui.widget.CommonDropDownListView;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.DropDownListAdapter;
import com.sankuai.erp.retail.business.adapter.TradeHistoryAdapter;
import com.sankuai.erp.retail.business.contract.TradeHistoryContract;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.GetPayOrdersV0;
import com.sankuai.erp.retail.business.data.bean.order.tradehistory.OrderTradeHistoryResponse;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.presenter.TradeOrderPresenter;
import com.sankuai.erp.retail.business.ui.dialog.DateRangeDialog;
import com.sankuai.erp.retail.business.ui.widget.MoveInLayout;
import com.sankuai.erp.retail.business.ui.widget.OrderDetailView;

import java.util.ArrayList;
import java.util.List;

public class OrderTradeHistoryFragment extends MvpFragment<TradeHistoryContract.View2, TradeHistoryContract.Presenter> implements View.OnClickListener, TradeHistoryAdapter.TradeClickListener, TradeHistoryContract.View2 {

    /**
     * 开始时间
     */
    private long beginTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 当前的页码
     */
    private int pageNo = 1;

    /**
     * 支付方式
     */
    private List<Integer> payTypeList = new ArrayList<>();

    /**
     * 查询日期的文本
     */
    private TextView searchDateText;

    /**
     * 支付类型的筛选
     */
    private CommonDropDownListView payTypeDropDownList;

    /**
     * 查询按钮
     */
    private TextView searchButton;

    /**
     * 交易历史的列表
     */
    private RecyclerView tradeHistoryList;

    /**
     * 列表为空的提示文本
     */
    private TextView emptyView;

    /**
     * Slide-in panel that holds orderDetailView; showOrder shows it, and the close button or the
     * mask hides it.
     */
    private MoveInLayout moveInLayout;

    private OrderDetailView orderDetailView;

    private TradeHistoryAdapter adapter;

    /**
     * Looked up at the end of initView; only the close path in onClick and showOrder use it.
     */
    private View maskView;

    /**
     * 加载更多标志位
     */
    private boolean loading;

    /**
     * 当前查询的条件，加载更多时沿用
     */
    private List<Integer> queryPayTypeList = new ArrayList<>();

    /**
     * Date range of the query being paged; set from beginTime and endTime only when requestOrders
     * starts a fresh query.
     */
    private long queryBeginTime;

    private long queryEndTime;

    @Override
    public TradeHistoryContract.Presenter createPresenter() {
        return new TradeOrderPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.business_fragment_order_trade_history, container, false).getRoot();
    }

    @Override
    public void initView(final View view) {
        ((LinearLayout) view.findViewById(R.id.search_date_container)).setOnClickListener(this);
        searchDateText = view.findViewById(R.id.search_date);
        // The default range is today: from DateUtils.startOfDay of the server time up to that same
        // time.
        long current = ServerTime.now();
        beginTime = DateUtils.startOfDay(current);
        endTime = current;
        searchDateText.setText(getContext().getString(R.string.business_order_date_range, DateUtils.formatTime(beginTime, "yyyy/MM/dd"), DateUtils.formatTime(current, "yyyy/MM/dd")));
        payTypeDropDownList = view.findViewById(R.id.pay_type_drop_down_list);
        searchButton = view.findViewById(R.id.search_btn);
        tradeHistoryList = view.findViewById(R.id.business_order_trade_history_list);
        emptyView = view.findViewById(R.id.business_order_trade_history_list_empty);
        moveInLayout = view.findViewById(R.id.business_order_trade_history_move_in);
        orderDetailView = view.findViewById(R.id.move_in_order_detail);
        view.findViewById(R.id.move_in_close).setOnClickListener(this);
        view.findViewById(R.id.move_layout_mask).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        setupPayTypeFilter();
        setupRecyclerView();
        // Runs the search handler once, so the first load gets the same network check and page
        // reset as a user search.
        searchButton.callOnClick();
        maskView = view.findViewById(R.id.move_layout_mask);
    }

    private void setupPayTypeFilter() {
        final ArrayList<String> payTypeNames = new ArrayList<>();
        // The order of these names must match the indices in updatePayTypes: 0 to 8, 1 to 27, 2 to
        // 7, 3 to 26.
        payTypeNames.add("支付宝扫码枪");
        payTypeNames.add("支付宝台卡支付");
        payTypeNames.add("微信扫码枪");
        payTypeNames.add("微信台卡支付");

        payTypeDropDownList.setXoff(-4);
        payTypeDropDownList.setAdapter(new DropDownListAdapter(getContext(), payTypeNames));
        // The label and payTypeList both start with all four pay types.
        payTypeDropDownList.setCurrentText("全部");
        setupPayTypeDefaults();
        payTypeDropDownList.setDropDownListCallBack(new CommonDropDownListView.DropDownListCallBack() {
            @Override
            public void onDismiss(CommonDropDownListView.DropDownAdapter adapter) {
                // The callback can arrive after the fragment has left the screen; the views are
                // not touched then.
                if (!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (adapter instanceof DropDownListAdapter) {
                    DropDownListAdapter dropDownListAdapter = (DropDownListAdapter) adapter;
                    StringBuilder text = new StringBuilder("");
                    ArrayList<Boolean> checkedStates = dropDownListAdapter.getCheckedStates();
                    // payTypeList is rebuilt before the branch, so with nothing checked it becomes
                    // empty and the search button is disabled.
                    updatePayTypes(checkedStates);
                    // Three cases: all checked shows "全部", none checked shows "未选择" and makes
                    // search unclickable, otherwise the checked names are joined. Example: states
                    // [true, false, true, false] give "支付宝扫码枪、微信扫码枪" and payTypeList [8, 7].
                    if (!checkedStates.contains(false)) {
                        searchButton.setBackground(AppUtils.getResources2().getDrawable(R.drawable.business_bg_order_search_btn));
                        searchButton.setClickable(true);
                        payTypeDropDownList.setCurrentText("全部");
                    } else if (!checkedStates.contains(true)) {
                        searchButton.setBackground(AppUtils.getResources2().getDrawable(R.drawable.business_bg_order_search_btn_unable));
                        searchButton.setClickable(false);
                        payTypeDropDownList.setCurrentText("未选择");
                    } else {
                        searchButton.setBackground(AppUtils.getResources2().getDrawable(R.drawable.business_bg_order_search_btn));
                        searchButton.setClickable(true);
                        for (int i = 0; i < checkedStates.size(); i++) {
                            if (checkedStates.get(i)) {
                                text.append(payTypeNames.get(i)).append("、");
                            }
                        }
                        if (text.length() > 0) {
                            // Removes the trailing "、" left by the loop.
                            text.deleteCharAt(text.length() - 1);
                        }
                        payTypeDropDownList.setCurrentText(text.toString());
                    }
                }
            }
        });
    }

    private void setupPayTypeDefaults() {
        payTypeList.clear();
        payTypeList.add(8); // 支付宝扫码枪
        payTypeList.add(27); // 支付宝台卡支付
        payTypeList.add(7); // 微信扫码枪支付
        payTypeList.add(26); // 微信台卡支付
    }

    /**
     * Expects at least four states, with index i matching payTypeNames i; a shorter list throws
     * IndexOutOfBoundsException.
     */
    private void updatePayTypes(ArrayList<Boolean> checkedStates) {
        payTypeList.clear();
        if (checkedStates.get(0)) {
            payTypeList.add(8); // 支付宝扫码枪
        }
        if (checkedStates.get(1)) {
            payTypeList.add(27); // 支付宝台卡支付
        }
        if (checkedStates.get(2)) {
            payTypeList.add(7); // 微信扫码枪支付
        }
        if (checkedStates.get(3)) {
            payTypeList.add(26); // 微信台卡支付
        }
    }

    /**
     * The adapter is created once and reused; old scroll listeners are cleared first, so a
     * repeated call does not stack listeners that each request pages.
     */
    private void setupRecyclerView() {
        tradeHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (adapter == null) {
            adapter = new TradeHistoryAdapter(getContext(), null);
            adapter.setListener(this);
        }
        tradeHistoryList.setAdapter(adapter);
        tradeHistoryList.clearOnScrollListeners();
        pageNo = 1;
        requestOrders(false);
        // Cleared after the page-one request, so a scroll can page from this point on.
        loading = false;
        tradeHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = ((LinearLayoutManager) tradeHistoryList.getLayoutManager());
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                // Only when the last adapter position is visible, the adapter reports more, and no
                // page is loading does it advance pageNo and request with more true. Example: once
                // page 1 is shown and its last row scrolls into view, pageNo 2 is requested.
                if (lastVisibleItemPosition == tradeHistoryList.getAdapter().getItemCount() - 1) {
                    if (adapter != null && adapter.hasMore() && !loading) {
                        // Set before the request, so further scroll events do not send the same
                        // page again.
                        loading = true;
                        pageNo++;
                        requestOrders(true);
                    }
                }
            }
        });
    }

    /**
     * A fresh query copies the current filters into the query fields; a next page reuses them, so
     * changing the drop-down or the dates while scrolling does not change the conditions
     * mid-paging.
     */
    private void requestOrders(final boolean more) {
        if (!more) {
            queryPayTypeList = new ArrayList<>(payTypeList);
            queryBeginTime = beginTime;
            queryEndTime = endTime;
        }
        GetPayOrdersV0 payOrders = new GetPayOrdersV0();
        payOrders.payTypeList = queryPayTypeList;
        payOrders.pageSize = 20; // 内部写死，每页20条记录
        payOrders.pageNo = pageNo;
        // Dates go to the server as eight-digit yyyyMMdd integers, not as millisecond times.
        payOrders.beginDate = Integer.parseInt(DateUtils.formatTime(queryBeginTime, "yyyyMMdd"));
        payOrders.endDate = Integer.parseInt(DateUtils.formatTime(queryEndTime, "yyyyMMdd"));
        payOrders.statusList = new ArrayList<>();
        payOrders.statusList.add(2);
        presenter.showPayOrders(payOrders, more);
    }

    @Override
    public void onClick(View view) {
        // Only the search button checks the network; a page request started by scrolling does not.
        if (view.getId() == R.id.search_btn) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                UiUtils.showToast("网络已断开，请检查网络");
            } else {
                // Resets paging to the first page, and clears the flag so scrolling can load more
                // of the new results.
                pageNo = 1;
                requestOrders(false);
                loading = false;
            }
        } else if (view.getId() == R.id.search_date_container) {
            DateRangeDialog dialog = new DateRangeDialog(getContext());
            dialog.onEBalanceUpdated(new OrderTradeHistoryRangeCallback(this));
            dialog.show();
        } else if (view.getId() == R.id.move_in_close || view.getId() == R.id.move_layout_mask) {
            if (moveInLayout != null) {
                moveInLayout.hide();
            }
            maskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only changes the filter and the label; the list keeps the old query until search is pressed,
     * because requestOrders copies these times only for a fresh query.
     */
    public final void setDateRange(long beginTime, long endTime) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        searchDateText.setText(getResources().getString(R.string.business_order_date_range, DateUtils.formatTime(this.beginTime, "yyyy/MM/dd"), DateUtils.formatTime(this.endTime, "yyyy/MM/dd")));
    }

    @Override
    public void showTradeHistory(OrderTradeHistoryResponse response) {
        // A null or empty response hides the list and shows the empty view.
        if (response == null || ListUtils.isEmpty(response.payOrders)) {
            emptyView.setVisibility(View.VISIBLE);
            tradeHistoryList.setVisibility(View.GONE);
            // A failed next page also lands here; the flag is cleared and the page number stepped
            // back so paging can go on.
            if (loading) {
                loading = false;
                pageNo--;
            }
        } else {
            emptyView.setVisibility(View.GONE);
            tradeHistoryList.setVisibility(View.VISIBLE);
            // Creates the adapter again if none exists, and attaches it, before setting the data.
            if (adapter == null) {
                adapter = new TradeHistoryAdapter(getContext(), null);
                adapter.setListener(this);
                tradeHistoryList.setAdapter(adapter);
            }
            // Replaces the list content and scrolls back to the top for the new query.
            adapter.setHistory(response);
            tradeHistoryList.scrollToPosition(0);
            loading = false;
        }
    }

    @Override
    public void showMoreTradeHistory(OrderTradeHistoryResponse response) {
        if (adapter == null) {
            adapter = new TradeHistoryAdapter(getContext(), null);
            adapter.setListener(this);
            tradeHistoryList.setAdapter(adapter);
        }
        adapter.appendHistory(response);
        loading = false;
    }

    @Override
    public void showOrder(RealOrder order) {
        // Saves the order through OrderDbManager before showing its base data in the slide-in
        // panel with the mask.
        if (order == null) {
            return;
        }
        List<RealOrder> realOrders = new ArrayList<>();
        realOrders.add(order);
        OrderDbManager.getInstance().insertOrdersWithDb(realOrders);
        orderDetailView.setData(order.orderBase);
        moveInLayout.show();
        maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading3() {
        UiUtils.showToast(getResources().getString(R.string.business_order_trade_history_toast_query_order_error));
    }

    @Override
    public void onTradeClick(String payType, String payAmount) {
        // All stored orders are deleted before the details are requested, so the order saved by
        // showOrder is not added to those from earlier taps.
        OrderDbManager.getInstance().deleteAllOrders();
        presenter.showMessage(payType, payAmount);
    }
}
