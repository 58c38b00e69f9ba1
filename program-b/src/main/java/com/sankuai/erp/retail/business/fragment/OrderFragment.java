/*
 * Shows a searchable, paged list of orders beside a detail panel. initView wires the list view to
 * an OrderSearchAdapter and to searchListener, whose search callback queries the order database
 * for a key and time range and reloads the adapter, while onLoadMore asks for the next page. Each
 * show or hide of the fragment resets the pickers and re-runs the search, and a result with
 * request 101 and result 10 schedules the same refresh. subscribeEvents registers this fragment on
 * the event bus, and onBusEvent refreshes the search box only while the page is on screen. Each
 * method first offers the call to a patch redirect in changeQuickRedirect and skips its body when
 * that redirect takes it.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.OrderSearchAdapter;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.ui.widget.OrderDetailView;
import com.sankuai.erp.retail.business.ui.widget.SearchListView;

import java.util.List;

/**
 * 订单管理页面
 */

public class OrderFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both views are null until initView. resetSearch and refreshOrders return early while either
     * is null, while onBusEvent and showOrderDetail assume they are set.
     */
    private SearchListView searchList;
    private OrderDetailView orderDetail;
    /**
     * Built in the constructor and handed to the list in initView, so it exists before any view
     * does.
     */
    private SearchListView.SearchCallback searchListener;

    /**
     * Patch-Class-Constructor
     */
    public OrderFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd1b06865da8daaab52552c5be60f394", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd1b06865da8daaab52552c5be60f394", new Class[0], Void.TYPE);
            return;
        }
        searchListener = new SearchListView.SearchCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean search(RecyclerView.Adapter adapter, String key, long start, long end) {
                if (PatchProxy.isSupport(new Object[]{adapter, key, new Long(start), new Long(end)}, this, changeQuickRedirect, false, "7f89f043d4e1ef3099b64956890bc0aa", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class, String.class, Long.TYPE, Long.TYPE}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{adapter, key, new Long(start), new Long(end)}, this, changeQuickRedirect, false, "7f89f043d4e1ef3099b64956890bc0aa", new Class[]{RecyclerView.Adapter.class, String.class, Long.TYPE, Long.TYPE}, Boolean.TYPE);
                }
                // Any other adapter type loads nothing and reports false.
                if (adapter instanceof OrderSearchAdapter) {
                    OrderSearchAdapter orderAdapter = (OrderSearchAdapter) adapter;
                    final int count = 20;

                    // This first page of 20 only decides the return value, which is true when at
                    // least one order matches. The adapter loads its own rows through reload with
                    // the same key and range.
                    List<BaseOrder> list = OrderDbManager.getInstance().queryOrders(key, start, end, count, 0);
                    orderAdapter.reload(key, start, end);
                    // Selection goes back to the first row after each new search.
                    orderAdapter.setSelectedPosition(0);

                    return !ListUtils.isEmpty(list);
                }
                return false;
            }

            @Override
            public void onLoadMore(RecyclerView.Adapter adapter) {
                if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "06c885e42197842d3db7dfa38c5618d9", 4611686018427387904L, new Class[]{RecyclerView.Adapter.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "06c885e42197842d3db7dfa38c5618d9", new Class[]{RecyclerView.Adapter.class}, Void.TYPE);
                    return;
                }
                // Paging state lives in the adapter; this only asks it for the next page.
                if (adapter instanceof OrderSearchAdapter) {
                    ((OrderSearchAdapter) adapter).loadNextPage();
                }
            }
        };
    }

    /**
     * Lets the Runnable posted in onActivityResult reach the private refreshOrders.
     */
    public static void postRefresh(OrderFragment fragment) {
        fragment.refreshOrders();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d038985b326a8b73702283dbdee70ceb", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d038985b326a8b73702283dbdee70ceb", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.business_order_fragment, container, false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bbf702d2ae5a2d9ad07d495a60dba2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bbf702d2ae5a2d9ad07d495a60dba2a", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d5f6fb561ee7735c546c84dda370f34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d5f6fb561ee7735c546c84dda370f34", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Skipped when initView never built the list.
        if (searchList != null) {
            searchList.focusSearchBox();
            // The box is off screen now: the shared keyboard its focus brings up is closed again,
            // as onStop closes it, or it covers the next screen.
            KeyboardManager.getInstance().hideKeyboard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1d72dea50e00fbcc128a854feb725d51", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1d72dea50e00fbcc128a854feb725d51", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // The same request/result pair that OrderAndTradeFragment forwards to this child.
        // getView() must not be null here. The refresh is posted so it runs on a later pass of the
        // main thread's queue, after result delivery returns.
        if (requestCode == 101) {
            if (resultCode == 10) {
                getView().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d4523518ce2349dc60aa3725c5db255", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d4523518ce2349dc60aa3725c5db255", new Class[0], Void.TYPE);
                            return;
                        }
                        postRefresh(OrderFragment.this);
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6451a131226730e41b9dad81f3d996c2", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6451a131226730e41b9dad81f3d996c2", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Runs on each tab switch in the parent, in both directions. For example, opening history
        // (hidden true) and then returning (hidden false) gives two resets and two refreshes.
        super.onHiddenChanged(hidden);
        resetSearch();
        refreshOrders();
    }

    private void resetSearch() {//重置，将条件恢复到默认
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb4ae52adee6844d37a42afb0a0da1ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb4ae52adee6844d37a42afb0a0da1ab", new Class[0], Void.TYPE);
            return;
        }
        if (searchList == null || orderDetail == null) {
            return;
        }
        // Only the pickers are reset here; nothing else in the list is touched by this method.
        searchList.resetPickers();
    }

    private void refreshOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61238ac5c939dedb98df3ad245191ac3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61238ac5c939dedb98df3ad245191ac3", new Class[0], Void.TYPE);
            return;
        }
        if (searchList == null || orderDetail == null) {
            return;
        }
        // The first argument is whether the database holds no orders at all. The second is false
        // here, while initView passes whether its first page came back empty.
        searchList.setEmptyState(OrderDbManager.getInstance().isNoOrders(), false);
        searchList.searchWithCurrentDates(); // 普通查询
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "618098c6e31d0b7511708c390e2271c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "618098c6e31d0b7511708c390e2271c4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        searchList = (SearchListView) view.findViewById(R.id.search_list);
        orderDetail = (OrderDetailView) view.findViewById(R.id.order_detail);

        final int count = 20;
        // An unfiltered first page (null key, 0 bounds, 20 rows) used only for the empty-state
        // flag below. The adapter is built with the same null key and 0 bounds and loads its own
        // rows.
        List<BaseOrder> list = OrderDbManager.getInstance().queryOrders(null, 0L, 0L, count, 0);
        final OrderSearchAdapter orderAdapter =
            new OrderSearchAdapter(getContext(), null, 0L, 0L);
        // Row selection is reported through OrderSelectCallback, which is given this fragment.
        orderAdapter.setListener(new OrderSelectCallback(this));

        searchList.setAdapter(orderAdapter);
        searchList.setSearchListListener(searchListener);

        searchList.setEmptyState(OrderDbManager.getInstance().isNoOrders(), ListUtils.isEmpty(list));

        orderAdapter.setSelectedPosition(0);
        // Subscribes only after searchList is set, since onBusEvent uses it.
        subscribeEvents();
    }

    public final void showOrderDetail(BaseOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "c4924abe08545704e59758dc19781734", 4611686018427387904L, new Class[]{BaseOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "c4924abe08545704e59758dc19781734", new Class[]{BaseOrder.class}, Void.TYPE);
            return;
        }
        // Needs initView to have run, because orderDetail is null before that.
        orderDetail.setData(order);
    }

    public void subscribeEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2409814fcf2cfa4d92003398d38bbb9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2409814fcf2cfa4d92003398d38bbb9c", new Class[0], Void.TYPE);
            return;
        }
        // Registers this fragment under the "event_key_ctrl_f" key. Errors are passed to
        // ThrowableLogAction2.INSTANCE.
        EventBus.register(this, "event_key_ctrl_f").subscribe(
            EventBus.subscribe(new OrderFragmentAction(this), ThrowableLogAction2.INSTANCE));
    }

    public final void onBusEvent(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "214c349ca3bfbb7d4d1ff6f9df0bec2e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "214c349ca3bfbb7d4d1ff6f9df0bec2e", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Events that arrive while the page is off screen are dropped, not queued.
        if (isShownToUser()) {
            searchList.postSearchBoxRefresh();
        }
    }

    private boolean isShownToUser() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a31d57965437d1ea6bd8b4e32ff5e569", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a31d57965437d1ea6bd8b4e32ff5e569", new Class[0], Boolean.TYPE);
        }
        // When nested, as under OrderAndTradeFragment, the parent's visibility decides; otherwise
        // this fragment's own isVisible does.
        if (getParentFragment() != null) {
            return getParentFragment().isVisible();
        }
        return isVisible();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "371cc971978c3874916db2c5eae8482f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "371cc971978c3874916db2c5eae8482f", new Class[0], Void.TYPE);
            return;
        }

        super.onStart();
        // Both calls use the same page key built from this fragment, tagging the page with an
        // identifier and a default channel name.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_1471zxnq");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this),
            "eco");
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "777fb7cd4febbdf613ede21cc95976f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "777fb7cd4febbdf613ede21cc95976f6", new Class[0], Void.TYPE);
            return;
        }

        super.onStop();
        // Leaving the screen closes the shared keyboard, which focus in the search box may have
        // opened.
        KeyboardManager.getInstance().hideKeyboard();
    }
}
