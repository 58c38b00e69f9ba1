/*
 * Drives the order-list screen: five status tabs, each holding filter items, a paged order list,
 * per-tab and per-filter counts, and optional automatic acceptance of waiting orders. Selecting a
 * tab selects its first filter, which clears the list, rebuilds queryParam in applyQueryParams,
 * reloads the counts and pushes a trigger into refreshSubject. The Rx pipeline turns each trigger
 * into a refund-list or order-list request, returns to the main thread and appends the result page
 * by page into orders. currentTab, currentTimeFilter and queryParam are shared state:
 * applyQueryParams must run after the tab and filter are set and before a trigger, because the
 * request and loadRefundCount read queryParam when they are built. Results and failures reach the
 * screen through the uiHandler's callback, the bindable flags and MessageManager messages.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.WaimaiApiProvider;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderReceiveResult;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderStatusBean;
import com.sankuai.erp.retail.business.data.bean.waimai.RefundOrderCountBean;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiOrderBean;
import com.sankuai.erp.retail.business.data.bean.waimai.request.ReceiveOrderReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.WaimaiQueryParam;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;
import com.sankuai.erp.retail.business.uihandler.BaseUiHandler;
import com.sankuai.erp.retail.business.uihandler.ItemUiHandler;
import com.sankuai.erp.retail.business.uihandler.OrderUiHandler;
import com.sankuai.erp.retail.business.uihandler.SelectionUiHandler;
import com.sankuai.erp.retail.business.uihandler.StatusUiHandler;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.waimai.WaimaiSettings;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 外卖订单列表页面控制器。
 */
public class OrderListViewModel extends BaseUiViewModel {

    private static final String TAG = OrderListViewModel.class.getSimpleName();

    /**
     * 是否自动接单。
     */
    @Bindable
    private boolean autoAccept;


    /**
     * 订单状态Tab列表。
     */
    private ObservableList<ChooseGoodsCardViewModel2> tabs;


    // Tabs
    public ChooseGoodsCardViewModel2 pendingAcceptTab; // 待接单
    public ChooseGoodsCardViewModel2 pendingDeliveryTab; // 待配送
    public ChooseGoodsCardViewModel2 deliveringTab; // 配送中
    public ChooseGoodsCardViewModel2 refundTab; // 待退单
    public ChooseGoodsCardViewModel2 historyTab; // 历史订单

    /**
     * 已经加载的订单列表。
     */
    private ObservableList<OrderInfoViewModel> orders;

    /**
     * 当前选中的Tab。
     */
    private ObservableField<ChooseGoodsCardViewModel2> currentTab;

    /**
     * 当前选中的筛选项。
     */
    private ObservableField<SelectableItemViewModel> currentTimeFilter;


    /**
     * 订单查询参数。
     */
    private WaimaiQueryParam queryParam;

    /**
     * 订单类型索引。
     */
    @Bindable
    private int orderTypeIndex;

    /**
     * 搜索框文本。
     */
    @Bindable
    private String searchText;

    /**
     * 为无数据时，显示暂无数据提示。
     */
    @Bindable
    private boolean emptyVisible;

    /**
     * 为加载错误时，显示错误提示。
     */
    @Bindable
    private boolean errorVisible;

    /**
     * 下拉刷新进度。
     */
    @Bindable
    private boolean refreshing;

    /**
     * 触发订单列表加载的Subject。
     */
    private PublishSubject<String> refreshSubject;

    /**
     * 本控制器管理的Subscription。
     */
    private CompositeSubscription subscriptions;

    /**
     * 选中的订单。
     */
    private OrderInfoViewModel selectedOrder;

    public boolean isAutoAccept() {
        return autoAccept;
    }

    /**
     * 设置是否自动接单
     *
     * @param autoAccept 是否自动接单
     */
    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
        notifyPropertyChanged(BR2.autoAccept);
        // Turning the flag on at once tries to accept the loaded orders. autoAcceptWaitingOrders
        // only acts while the pending-accept tab is current, so the call made from initTabs,
        // before any tab is selected, only stores the flag.
        if (autoAccept) {
            LogUtils.logWarn(TAG, "auto accept order on ,begin to check wait process order...");
            autoAcceptWaitingOrders();
        }
    }

    /**
     * 自动接单调用方法
     * 当前Tab为待接单时，对已加载的全部订单发起接单。
     */
    private void autoAcceptWaitingOrders() {
        // Auto-accept is limited to the pending-accept tab, because orders on other tabs are not
        // waiting to be accepted.
        if (currentTab == null || currentTab.get() == null || currentTab.get() != pendingAcceptTab) {
            return;
        }
        // getCustomerName() holds the order id, because buildOrderItems fills it from mOrder.mId.
        // The batch therefore covers every order loaded in the tab, including earlier pages, not
        // just the newest one.
        List<String> orderIds = new ArrayList<String>();
        for (OrderInfoViewModel order : orders) {
            orderIds.add(order.getCustomerName());
        }
        LogUtils.logWarn(TAG, "auto accept order on ,begin to accept orders...");
        acceptOrders(orderIds);
    }

    /**
     * 自动接单批量接单接口调用
     *
     * @param orderIds 订单列表
     */
    private void acceptOrders(List<String> orderIds) {
        // Nothing is sent when the list is empty or its first id is empty. Ids after the first are
        // not checked.
        if (CollectionUtils.isAnyEmpty(orderIds) || TextUtils.isEmpty(orderIds.get(0))) {
            return;
        }
        ReceiveOrderReq req = new ReceiveOrderReq();
        req.setOrderIds(orderIds);
        new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().ordersConfirmation(req))
                .setCallback(new ApiRequest.ResultCallback<List<OrderReceiveResult>>() {
                    @Override
                    public void onSuccess(List<OrderReceiveResult> orderReceiveResults) {
                        // An empty result list, or a null first entry, ends here silently: no
                        // message is posted, nothing is reloaded and no detail is loaded.
                        if (CollectionUtils.isAnyEmpty(orderReceiveResults) || orderReceiveResults.get(0) == null) {
                            return;
                        }
                        String successTitle = AppUtils.getString(R.string.business_waimai_tips_order_accepted);
                        String successVoice = AppUtils.getString(R.string.business_waimai_tips_order_accepted_voice);
                        MessageItem messageItem = new MessageItem();
                        messageItem.setTitle(successTitle);
                        messageItem.setDetail(successVoice);
                        messageItem.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
                        MessageManager.getInstance(AppUtils.getApplication()).postMessage(messageItem);

                        // Reloads the list and the counts with the current tab and filter, so the
                        // screen reflects the orders just accepted.
                        onFilterChanged();
                        // Loads the detail once per returned result, in result order, using the id
                        // the server returned rather than the id that was sent.
                        for (OrderReceiveResult orderReceiveResult : orderReceiveResults) {
                            PrintLog.debug("应用层--发起自动接单的打印,OderId:" + orderReceiveResult.getOrderId());
                            //应用层主动触发自动接单打印
                            WaimaiOrderUtils.loadOrderDetail(orderReceiveResult.getOrderId());
                        }
                        BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "自动接单成功");
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Logger.logError(error);
                        // onFailure has no status code, so it reports code 0 and the error's
                        // string form as the message.
                        onFailureWithCode(error, 0, String.valueOf(error));
                    }

                    @Override
                    public void onFailureWithCode(Throwable error, int code, String message) {
                        // Every failure posts a message and logs; onFailure above hands on here.
                        String failTitle = AppUtils.getString(R.string.business_waimai_tips_new_order);
                        String failVoice = AppUtils.getString(R.string.business_waimai_tips_accept_order_fail_voice);
                        MessageItem messageItem = new MessageItem();
                        messageItem.setTitle(failTitle);
                        messageItem.setDetail(failVoice);
                        messageItem.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
                        MessageManager.getInstance(AppUtils.getApplication()).postMessage(messageItem);
                        BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "自动接单业务失败", message);
                    }
                })
                .execute();
    }

    /**
     * 返回加载的订单列表。
     *
     * @return 订单列表
     */
    public ObservableList<OrderInfoViewModel> getOrders() {
        return orders;
    }

    /**
     * Selection is keyed by order id, taken from getCustomerName(). Choosing the same id again is
     * a no-op. Otherwise the previous order is disabled and the new one enabled. On the first call
     * nothing is selected yet, so the comparison is skipped.
     */
    public void setSelectedOrder(OrderInfoViewModel order) {
        if (selectedOrder != null &&
                TextUtils.equals(order.getCustomerName(), selectedOrder.getCustomerName())) {
            return;
        }
        if (selectedOrder != null) {
            selectedOrder.setEnabled(false);
        }
        selectedOrder = order;
        selectedOrder.setEnabled(true);
    }

    /**
     * The lists and observable fields must exist before setupRefreshPipeline and initTabs.
     * initTabs ends by selecting the first tab, which clears orders, reads currentTab and pushes
     * into refreshSubject.
     */
    public OrderListViewModel() {
        autoAccept = false;

        tabs = new ObservableArrayList<>();
        orders = new ObservableArrayList<>();
        currentTab = new ObservableField<>();
        currentTimeFilter = new ObservableField<>();

        setupRefreshPipeline();
        initTabs();
    }

    @Override
    public BaseUiHandler createUiHandler() {
        return createOrderUiHandler();
    }

    public OrderUiHandler createOrderUiHandler() {
        return new OrderUiHandler();
    }

    /**
     * Builds the single list-loading pipeline. Every load, whether from a filter change, a
     * pull-to-refresh or a search, enters through refreshSubject, and every result leaves through
     * appendOrders.
     */
    private void setupRefreshPipeline() {
        subscriptions = new CompositeSubscription();

        refreshSubject = PublishSubject.create();

        // switchMap drops an older request's response once a newer trigger arrives. Rapid tab or
        // filter changes therefore append only the latest list. The emitted string is ignored.
        subscriptions.add(refreshSubject
                .switchMap(new Func1<String, Observable<List<WaimaiOrderBean>>>() {
                    @Override
                    public Observable<List<WaimaiOrderBean>> call(final String appType) {
                        // The refund endpoint is used only on the refund tab when orderTypeIndex
                        // is not 1. Index 1 on that tab, and every other tab, use the ordinary
                        // list. queryParam is turned into a map here, at trigger time, so it must
                        // already hold the current tab's values.
                        if ((currentTab.get() == refundTab) && (orderTypeIndex != 1)) {
                            return WaimaiApiProvider.getWaimaiApi().getRefundOrderList(queryParam.toQueryMap());
                        }
                        return WaimaiApiProvider.getWaimaiApi().getOrderList(queryParam.toQueryMap());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }

                    private void handleLoadError(Throwable throwable) {
                        // If nothing is loaded, the full error view is shown. If orders are
                        // already listed, they stay and only a text notice goes through the
                        // callback.
                        if (CollectionUtils.isAnyEmpty(orders)) {
                            setErrorVisible(true);
                        } else {
                            ((OrderUiHandler) uiHandler).getCallback().onTextInput("列表获取失败，请重试");
                        }
                        finishRefresh(); // stop refresh animations
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        // 出错后重新订阅，保持加载管道可用
                        return errors;
                    }
                })
                .subscribe(new Action1<List<WaimaiOrderBean>>() {
                    @Override
                    public void call(List<WaimaiOrderBean> orders) {
                        handleOrders(orders);
                    }

                    private void handleOrders(List<WaimaiOrderBean> orders) {
                        // The spinner stops before the orders are appended, so it also stops when
                        // the page is empty.
                        finishRefresh();
                        appendOrders(orders);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        Logger.logError(throwable);
                    }
                }));
    }

    /**
     * Reads the stored auto-accept setting first, while no tab is current, then builds the five
     * tabs in display order.
     */
    private void initTabs() {
        setAutoAccept(WaimaiSettings.getInstance().isAutoAcceptOrder());
        orderTypeIndex = 0;

        queryParam = new WaimaiQueryParam();

        // The insertion order of tabs is the display order. The selectTab(tabs.get(0)) call at the
        // end relies on pending-accept being added first.
        tabs.clear();
        pendingAcceptTab = configureTimeFilters(
                new ChooseGoodsCardViewModel2("待接单", 1000));
        pendingDeliveryTab = configureTimeFilters(
                new ChooseGoodsCardViewModel2("待配送", 1100));
        deliveringTab = configureTimeFilters(
                new ChooseGoodsCardViewModel2("配送中", 1200));
        refundTab = configureRefundFilters(
                new ChooseGoodsCardViewModel2("待退单"));
        historyTab = configureHistoryFilters(
                new ChooseGoodsCardViewModel2("历史订单"));

        tabs.add(pendingAcceptTab);
        tabs.add(pendingDeliveryTab);
        tabs.add(deliveringTab);
        tabs.add(refundTab);
        tabs.add(historyTab);

        // Routes every filter selection and tab status event to this view model's uiHandler, so
        // taps on filters and tabs reach the handler's listener methods.
        for (ChooseGoodsCardViewModel2 tab : tabs) {
            for (SelectableItemViewModel filter : tab.getItems()) {
                ((SelectionUiHandler) filter.uiHandler).setListener(
                        (SelectionUiHandler.SelectionListener) uiHandler);
            }
            ((StatusUiHandler) tab.uiHandler).setListener(
                    (StatusUiHandler.StatusListener) uiHandler);
        }

        // Counts are loaded here and again through selectTab, selectTimeFilter and
        // onFilterChanged. That second round, and the first list trigger, use the parameters built
        // for the pending-accept tab's first filter.
        refreshCounts();
        selectTab(tabs.get(0));
    }

    /**
     * "全部" comes first, so it is the filter selected by default. applyQueryParams copies the
     * chosen filter's getQuantity() into deliveryTimeType, and loadStatusCounts looks filters up
     * by delivery-time type.
     */
    private ChooseGoodsCardViewModel2 configureTimeFilters(ChooseGoodsCardViewModel2 tab) {
        tab
                .addItems(new SelectableItemViewModel("全部", 8))
                .addItems(new SelectableItemViewModel("立即送达", 1))
                .addItems(new SelectableItemViewModel("60分钟内", 2))
                .addItems(new SelectableItemViewModel("已过期望时间", 3))
                .addItems(new SelectableItemViewModel("今天", 4))
                .addItems(new SelectableItemViewModel("明天", 5))
                .addItems(new SelectableItemViewModel("后天", 6))
                .addItems(new SelectableItemViewModel("未来7天", 7));
        return tab;
    }

    /**
     * loadRefundCount addresses these filters by the values 1, 2 and 3. For the refund tab,
     * applyQueryParams copies the selected filter's getQuantity() into status.
     */
    private ChooseGoodsCardViewModel2 configureRefundFilters(ChooseGoodsCardViewModel2 tab) {

        tab
                .addItems(new SelectableItemViewModel("待处理", 1))
                .addItems(new SelectableItemViewModel("已同意", 2))
                .addItems(new SelectableItemViewModel("已拒绝", 3));
        return tab;
    }

    /**
     * On the history tab, the selected filter's getQuantity() becomes orderStatus in
     * applyQueryParams, while deliveryTimeType is fixed at 8.
     */
    private ChooseGoodsCardViewModel2 configureHistoryFilters(ChooseGoodsCardViewModel2 tab) {

        tab
                .addItems(new SelectableItemViewModel("已完成", 1300))
                .addItems(new SelectableItemViewModel("无效订单", 1400));
        return tab;
    }

    public int getOrderTypeIndex() {
        return orderTypeIndex;
    }

    /**
     * orderTypeIndex chooses between the refund and ordinary endpoints on the refund tab. The
     * empty view can only appear while it is 0.
     */
    public void setOrderTypeIndex(int index) {
        orderTypeIndex = index;
        notifyPropertyChanged(BR2.orderTypeIndex);
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String text) {
        searchText = text;
        notifyPropertyChanged(BR2.searchText);
    }

    public boolean isEmptyVisible() {
        return emptyVisible;
    }

    public void setEmptyVisible(boolean visible) {
        emptyVisible = visible;
        notifyPropertyChanged(BR2.emptyVisible);
    }

    public boolean isErrorVisible() {
        return errorVisible;
    }

    public void setErrorVisible(boolean visible) {
        errorVisible = visible;
        notifyPropertyChanged(BR2.errorVisible);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        notifyPropertyChanged(BR2.refreshing);
    }

    public ObservableList<ChooseGoodsCardViewModel2> getTabs() {
        return tabs;
    }

    /**
     * Rebuilds the parameters, shows the spinner and triggers a load. Unlike onFilterChanged, it
     * does not reload the counts and does not clear the list itself; appendOrders clears it when
     * pageNo is 1.
     */
    public void onPullRefresh() {
        applyQueryParams();
        setRefreshing(true);
        triggerRefresh();
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(this), "b_juz4ovuj", null, "c_jlb3yc9i");
    }

    /**
     * Re-selecting the current tab does nothing. Otherwise the old tab collapses and the new one
     * expands. Selecting its first filter then clears and reloads the list, because filter objects
     * belong to one tab and never match the previous tab's filter.
     */
    public void selectTab(ChooseGoodsCardViewModel2 tab) {
        if (currentTab.get() == tab) {
            return;
        }

        if (currentTab.get() != null) {
            currentTab.get().setExpanded(false);
        }

        currentTab.set(tab);
        currentTab.get().setExpanded(true);
        selectTimeFilter(tab.getItems().get(0));

        // Each tab reports a different click id on the same page key, so the report is sent only
        // after a real tab change.
        String pageKey = AppUtil.generatePageInfoKey(this);
        if (tab == pendingAcceptTab) {
            StatisticsReporter.reportClick(pageKey, "b_kdgms0cw", null, "c_jlb3yc9i");
        } else if (tab == pendingDeliveryTab) {
            StatisticsReporter.reportClick(pageKey, "b_nmsfnsam", null, "c_jlb3yc9i");
        } else if (tab == deliveringTab) {
            StatisticsReporter.reportClick(pageKey, "b_reh7x2pl", null, "c_jlb3yc9i");
        } else if (tab == refundTab) {
            StatisticsReporter.reportClick(pageKey, "b_ldohnqt1", null, "c_jlb3yc9i");
        } else if (tab == historyTab) {
            StatisticsReporter.reportClick(pageKey, "b_ycuoxxna", null, "c_jlb3yc9i");
        }
    }

    /**
     * Re-selecting the current filter does nothing, which avoids a reload. A new filter clears the
     * old list and the empty and error flags before loading, so stale rows never show under the
     * new filter.
     */
    public void selectTimeFilter(SelectableItemViewModel filter) {
        if (currentTimeFilter.get() == filter) {
            return;
        }

        if (currentTimeFilter.get() != null) {
            currentTimeFilter.get().setSelected(false);
        }

        currentTimeFilter.set(filter);
        currentTimeFilter.get().setSelected(true);

        clearOrders();
        setEmptyVisible(false);
        setErrorVisible(false);
        onFilterChanged();
    }

    public void onFilterChanged() {
        setRefreshing(true);
        applyQueryParams();
        refreshAll();
    }

    /**
     * Reloads the counts and the list with the parameters last built by applyQueryParams.
     * searchText takes effect only once applyQueryParams has run after it was set.
     */
    public void onSearch() {
        refreshAll();
    }

    private void refreshAll() {
        refreshCounts();
        triggerRefresh();
    }

    /**
     * Every clear also notifies the callback through onConfirm, if a callback is set. appendOrders
     * relies on this for page 1.
     */
    public void clearOrders() {
        orders.clear();
        if (((OrderUiHandler) uiHandler).getCallback() != null) {
            ((OrderUiHandler) uiHandler).getCallback().onConfirm();

        }
    }

    /**
     * Search text overrides the tab: it is sent as both recipient phone and view order id, with
     * deliveryTimeType 8. For example, on the pending-delivery tab with "60分钟内" selected,
     * orderStatus comes from the tab's getMaxSelect() and deliveryTimeType from the filter built
     * with 2.
     */
    private void applyQueryParams() {
        queryParam.reset();

        // A null or empty searchText falls through to the tab-based branches.
        if ((searchText != null) && !searchText.isEmpty()) {
            queryParam.recipientPhone = searchText;
            queryParam.wmViewOrderId = searchText;
            queryParam.deliveryTimeType = 8;
        } else if (currentTab.get() == refundTab) {
            queryParam.status = currentTimeFilter.get().getQuantity();
            queryParam.deliveryTimeType = 8;
        } else if (currentTab.get() == historyTab) {
            queryParam.orderStatus = currentTimeFilter.get().getQuantity();
            queryParam.deliveryTimeType = 8;
        } else {
            queryParam.orderStatus = currentTab.get().getMaxSelect();
            queryParam.deliveryTimeType = currentTimeFilter.get().getQuantity();
        }
    }

    public ObservableField<ChooseGoodsCardViewModel2> getCurrentTab() {
        return currentTab;
    }

    /**
     * Both count loads run independently. A failure in one leaves the other's counts, and the
     * previous values, in place.
     */
    private void refreshCounts() {
        loadStatusCounts();
        loadRefundCount();
    }

    /**
     * The empty string only wakes the pipeline; the request itself is built from queryParam.
     */
    private void triggerRefresh() {
        refreshSubject.onNext(""); // trigger refresh
    }

    /**
     * Matches each returned status to the first tab whose getMaxSelect() equals it. It writes the
     * total through setSelectedIndex, then writes each delivery-time bucket onto the filter found
     * by findItemByQuantity.
     */
    private void loadStatusCounts() {
        new ApiRequest<>(
                WaimaiApiProvider.getWaimaiApi().getOrderListStatus())
                .setCallback(new ApiRequest.ResultCallback<List<OrderStatusBean>>() {
                    @Override
                    public void onSuccess(List<OrderStatusBean> statusBeanList) {
                        if (CollectionUtils.isAnyEmpty(statusBeanList)) {
                            return;
                        }

                        // A status that matches no tab is skipped. A tab with no matching status
                        // keeps its previous count.
                        for (OrderStatusBean statusBean : statusBeanList) {
                            scanTabs:
                            for (ChooseGoodsCardViewModel2 tab : tabs) {
                                if (tab.getMaxSelect() == statusBean.getStatus()) {
                                    tab.setSelectedIndex(statusBean.getCount());

                                    // Without per-time buckets, only the tab total is updated.
                                    // This break leaves the tab scan, just like the labelled break
                                    // below.
                                    if (CollectionUtils.isAnyEmpty(statusBean.getDeliveryTimeAggregation())) {
                                        break;
                                    }

                                    for (OrderStatusBean.DeliveryTimeTypeCount deliveryTimeTypeCount :
                                            statusBean.getDeliveryTimeAggregation()) {
                                        tab.findItemByQuantity(deliveryTimeTypeCount.getDeliveryTimeType())
                                                .setSelectedIndex(deliveryTimeTypeCount.getCount());
                                    }

                                    break scanTabs;
                                }
                            }
                        }
                    }

                    // Count failures are ignored on purpose; the badges keep their last values.
                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onFailureWithCode(Throwable error, int code, String message) {
                    }
                })
                .execute();
    }

    /**
     * The refund counts are requested with the current queryParam, so they follow the active
     * search or filter at the moment of the call.
     */
    private void loadRefundCount() {
        new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().getRefundOrderCount(queryParam.toQueryMap()))
                .setCallback(new ApiRequest.ResultCallback<RefundOrderCountBean>() {
                    @Override
                    public void onSuccess(RefundOrderCountBean refundOrderCountBean) {
                        if (refundOrderCountBean == null) {
                            return;
                        }

                        // ALL goes onto the tab itself. HOLD, AGREE and REJECT go onto the filters
                        // built with 1, 2 and 3.
                        refundTab.setSelectedIndex(refundOrderCountBean.ALL);
                        refundTab.findItemByQuantity(1).setSelectedIndex(refundOrderCountBean.HOLD);
                        refundTab.findItemByQuantity(2).setSelectedIndex(refundOrderCountBean.AGREE);
                        refundTab.findItemByQuantity(3).setSelectedIndex(refundOrderCountBean.REJECT);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }

                    @Override
                    public void onFailureWithCode(Throwable error, int code, String message) {
                    }
                })
                .execute();
    }

    /**
     * Page 1 replaces the list and later pages append to it. pageNo advances only after a
     * non-empty page.
     */
    private void appendOrders(List<WaimaiOrderBean> orderBeanList) {
        if (queryParam.pageNo == 1) {
            clearOrders();
        }

        // The empty view appears only when nothing is listed, the page is empty and orderTypeIndex
        // is 0. An empty page 2 therefore leaves it hidden, because page 1 rows remain.
        setEmptyVisible((orders.size() == 0) && CollectionUtils.isAnyEmpty(orderBeanList) && (orderTypeIndex == 0));
        setErrorVisible(false);
        // An empty page turns load-more off. Otherwise load-more stays on only for a full page of
        // at least 10: 10 rows keep it on and move pageNo from 1 to 2, while 7 rows turn it off.
        if (CollectionUtils.isAnyEmpty(orderBeanList)) {
            ((OrderUiHandler) uiHandler).getCallback().onEnabledChanged(false);// 没有更多数据
            return;
        }

        ((OrderUiHandler) uiHandler).getCallback().onEnabledChanged(
                (orderBeanList.size() >= 10));
        queryParam.pageNo++; // prepare for next load
        orders.addAll(buildOrderItems(orderBeanList));
    }

    /**
     * Wraps each bean in an OrderInfoViewModel. The setters store fields under the names shown
     * here; customerName carries mOrder.mId, which selection and auto-accept use as the order id.
     */
    private List<OrderInfoViewModel> buildOrderItems(List<WaimaiOrderBean> orderBeanList) {
        List<OrderInfoViewModel> items = new ArrayList<>();

        for (WaimaiOrderBean orderBean : orderBeanList) {
            OrderInfoViewModel orderInfo = new OrderInfoViewModel();
            orderInfo.setCustomerName(orderBean.mOrder.mId);
            orderInfo.setPhone(orderBean.mExtendInfo.mWmOrderSeq);
            orderInfo.setAddress(WaimaiOrderUtils.getPlatformName(orderBean.mOrder.mBusinessType));
            orderInfo.setTimestamp((long) orderBean.mExtendInfo.mDeliveryTime);
            orderInfo.setStatus(orderBean.mExtendInfo.mPickType);
            orderInfo.setOrderNo(WaimaiOrderUtils.getCustomerName(orderBean));
            orderInfo.setCouponCode(WaimaiOrderUtils.getPickupOrAddress(orderBean));
            orderInfo.setPayMethod(orderBean.mExtendInfo.mRecipientPhone);
            orderInfo.setNote(WaimaiOrderUtils.getOrderStatusText(orderBean.mOrder.mOrderStatus));
            orderInfo.setSource(WaimaiOrderUtils.getPayTypeText(orderBean.mExtendInfo.mPayType));
            orderInfo.setDeliveryTime(WaimaiOrderUtils.formatMoney((long) orderBean.mOrder.mPayed));
            // Restores the selection across reloads. The row whose id matches the old selection is
            // enabled and becomes the new selectedOrder, so the previous instance is dropped.
            orderInfo.setEnabled(selectedOrder == null ? false
                    : selectedOrder.getCustomerName().equals(orderBean.mOrder.mId));
            if (orderInfo.isEnabled()) {
                selectedOrder = orderInfo;
            }

            // Setup callback
            ((ItemUiHandler) orderInfo.uiHandler).setListener((ItemUiHandler.ItemListener) uiHandler);
            items.add(orderInfo);
        }
        return items;
    }

    /**
     * Called on both success and error, so the spinner never stays on after a load ends.
     */
    private void finishRefresh() {
        setRefreshing(false);
    }
}
