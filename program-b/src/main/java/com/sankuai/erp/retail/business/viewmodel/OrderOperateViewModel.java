package com.sankuai.erp.retail.business.viewmodel;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.converter.ErrorParser;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.CampaignAdapter;
import com.sankuai.erp.retail.business.adapter.OrderDishAdapter;
import com.sankuai.erp.retail.business.adapter.WaimaiMultipleDisplayItemQuickAdapter;
import com.sankuai.erp.retail.business.data.api.WaimaiApiProvider;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderReceiveResult;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderResponse;
import com.sankuai.erp.retail.business.data.bean.waimai.ReasonData;
import com.sankuai.erp.retail.business.data.bean.waimai.RejectOrderResponse;
import com.sankuai.erp.retail.business.data.bean.waimai.ShippingInfo;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiDisplayItem;
import com.sankuai.erp.retail.business.data.bean.waimai.request.DeliverInfoReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.DeliveryRequestParameter;
import com.sankuai.erp.retail.business.data.bean.waimai.request.OrderIdRequestParameter;
import com.sankuai.erp.retail.business.data.bean.waimai.request.ReceiveOrderReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.RejectOrderReq;
import com.sankuai.erp.retail.business.data.bean.waimai.request.RejectRefundRequestParameter;
import com.sankuai.erp.retail.business.data.bean.waimai.request.ShippingInfoReq;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.ui.dialog.ResultCallback;
import com.sankuai.erp.retail.business.ui.dialog.WaimaiDialogBuilder;
import com.sankuai.erp.retail.business.ui.dialog.ZhongbaoDeliveryDialog;
import com.sankuai.erp.retail.business.ui.widget.FullyLinearLayoutManager;
import com.sankuai.erp.retail.business.ui.widget.MapItemDecoration;
import com.sankuai.erp.retail.business.utils.ObjectMapConverter;
import com.sankuai.erp.retail.business.utils.TakeoutTicketHelper;
import com.sankuai.erp.retail.business.waimai.WaimaiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 外卖详情页面DataBinding ViewModel
 */

public class OrderOperateViewModel extends BaseObservable {

    private static final String TAG = OrderOperateViewModel.class.getSimpleName();
    /**
     * 取消或者拒绝的理由
     */
    private List<ReasonData> reasonList;
    /**
     * 拒绝退单的理由
     */
    private List<ReasonData> refundReasonList;
    /**
     * 订单详情
     */
    public ObservableField<OrderDetailBean> orderDetail;
    /**
     * 订单详情尚未成功加载
     */
    public ObservableBoolean loading;
    /**
     * 空时文字提示
     */
    public ObservableField<String> emptyText;

    /**
     * 订单id的发布者
     */
    private PublishSubject<String> inputSubject;
    /**
     * 订阅器
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * 当前上下文
     */
    private Activity activity;

    /**
     * The view model starts loading, with the empty-order text. No subscription exists yet, so
     * reset() must run before any order id is published.
     */
    public OrderOperateViewModel(final Activity activity) {

        orderDetail = new ObservableField<>();
        loading = new ObservableBoolean(true);
        emptyText = new ObservableField<>(AppUtils.getString2(R.string.business_waimai_order_empty));
        this.activity = activity;
    }

    public void reset() {
        // Subscriptions are rebuilt before the detail is cleared. Each call creates a fresh
        // subject and container, and ids published afterwards reach only the new chain.
        setupSubscriptions();
        // Removes the previous order's detail from bound views.
        orderDetail.set(null);
    }

    /**
     * 发布订单号给订阅者
     *
     * @param orderId 订单号
     */
    public void publishOrderId(String orderId) {
        // inputSubject exists only after reset() has run setupSubscriptions(). Calling this on a
        // fresh instance throws NullPointerException.
        inputSubject.onNext(orderId);
    }

    /**
     * 设立订阅
     */
    private void setupSubscriptions() {
        subscriptions = new rx.subscriptions.CompositeSubscription();
        inputSubject = PublishSubject.create();
        subscriptions.add(
                inputSubject.switchMap(new Func1<String, Observable<OrderDetailBean>>() {
                    @Override
                    public Observable<OrderDetailBean> call(String orderId) {
                        // Each order id published through inputSubject is turned into a detail
                        // request for that id.
                        return WaimaiApiProvider.getWaimaiApi().getDetailById(orderId);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // ERP business errors and all other failures differ only in the
                                // text shown. Both leave loading at true, which the field defines
                                // as detail not yet loaded, and replace emptyText with the
                                // matching message.
                                if (ErrorParser.isErpApiError(throwable)) {
                                    int errorCode = ErrorParser.getErrorCode(throwable, 0);
                                    String errorMsg = ErrorParser.getErrorMessage(throwable, "");
                                    loading.set(true);
                                    emptyText.set(AppUtils.getString2(R.string.business_waimai_order_get_detail_fail));
                                } else {
                                    loading.set(true);
                                    emptyText.set(AppUtils.getString2(R.string.business_waimai_network_error));
                                }
                            }
                        })
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> ds) {
                                return ds;
                            }
                        })
                        .subscribe(new Action1<OrderDetailBean>() {
                            @Override
                            public void call(OrderDetailBean orderInfo) {
                                // A successful load clears loading first, then hands the detail to
                                // bound views.
                                loading.set(false);
                                orderDetail.set(orderInfo);
                            }
                        }, ErrorLogAction.INSTANCE));
    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单号
     */
    public void requestOrderDetail(String orderId) {
        publishOrderId(orderId);
    }

    /**
     * 发布订单更新消息
     */
    static final void postOrderUpdateEvent() {
        // Tells listeners of this key that an order changed. No payload is sent.
        EventBus.postEmpty("event_key_waimai_order_update");
    }

    /**
     * 发送延时触发刷新信号
     */
    private void postDelayedRefresh() {
        // The refresh event goes out on the UI thread 1000 ms after this call. RefreshRunnable is
        // a static singleton, so the queued task holds no reference to this view model or its
        // activity.
        AppUtils.postToUiThreadDelayed(RefreshRunnable.INSTANCE, 1000);
    }

    /**
     * 绑定货品信息的列表
     *
     * @param rcv  控件
     * @param list 数据
     */
    @BindingAdapter("goods_data")
    public static void bindGoodsData(RecyclerView rcv, List<OrderDishItemBean> list) {

        // The layout manager and adapter are replaced on every bind, so each bind rebuilds the
        // list from the new data.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(rcv.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off, so scrolling is left to an enclosing scrolling container.
        rcv.setNestedScrollingEnabled(false);
        rcv.setLayoutManager(manager);

        // Binding adapters run again whenever the bound value changes. The decoration is therefore
        // added only to a list that has none, so the 5 dp top spacing does not stack on every
        // rebind.
        if (rcv.getItemDecorationCount() == 0) {
            HashMap<String, Integer> decorationConfig = new HashMap<>();
            decorationConfig.put("top_decoration", UiUtils.dpToPx(5f));
            rcv.addItemDecoration(new MapItemDecoration(decorationConfig));
        }

        OrderDishAdapter adapter = new OrderDishAdapter();
        adapter.setDishes(list);
        rcv.setAdapter(adapter);
    }

    /**
     * 绑定打折信息
     *
     * @param rcv           控件
     * @param campaignBeans 数据
     */
    @BindingAdapter("discount_data")
    public static void bindDiscountData(RecyclerView rcv, List<CampaignBean> campaignBeans) {

        // Same setup as bindGoodsData. The decoration check below keeps rebinding from stacking
        // spacing.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(rcv.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setNestedScrollingEnabled(false);
        rcv.setLayoutManager(manager);

        if (rcv.getItemDecorationCount() == 0) {
            HashMap<String, Integer> decorationHashMap = new HashMap<>();
            decorationHashMap.put("top_decoration", UiUtils.dpToPx(5f));
            rcv.addItemDecoration(new MapItemDecoration(decorationHashMap));
        }

        CampaignAdapter adapter = new CampaignAdapter();
        adapter.setCampaigns(campaignBeans);
        rcv.setAdapter(adapter);

    }

    /**
     * 绑定杂七杂八的支出信息
     *
     * @param rcv   控件
     * @param items 数据
     */
    @BindingAdapter("display_data")
    public static void bindDisplayData(RecyclerView rcv, List<WaimaiDisplayItem> items) {

        // Uses a plain LinearLayoutManager, unlike the goods and discount lists. The same
        // one-decoration rule applies.
        LinearLayoutManager manager = new LinearLayoutManager(rcv.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv.setNestedScrollingEnabled(false);
        rcv.setLayoutManager(manager);

        if (rcv.getItemDecorationCount() == 0) {
            HashMap<String, Integer> decorationHashMap = new HashMap<>();
            decorationHashMap.put("top_decoration", UiUtils.dpToPx(5f));
            rcv.addItemDecoration(new MapItemDecoration(decorationHashMap));
        }

        WaimaiMultipleDisplayItemQuickAdapter adapter = new WaimaiMultipleDisplayItemQuickAdapter(items);
        rcv.setAdapter(adapter);
    }

    /**
     * 状态操作按钮的点击事件处理
     *
     * @param v     被点击的按钮
     * @param order 当前订单详情
     */
    public void onActionClick(View v, OrderDetailBean order) {

        // Only Button views are handled. Clicks from other view types are ignored, and so are
        // action tags not matched below.
        if (v instanceof Button) {

            LogUtils.logVerbose(TAG, "btn:" + ((Button) v).getText() + " clicked, tag: " +
                    v.getTag(R.id.action) + " order: " + order);

            // isClickTooFast also returns true for a button without an action tag, so every
            // getTag(R.id.action) below is non-null.
            if (isClickTooFast(v)) {
                return;
            }

            if (v.getTag(R.id.action).equals("accept")) {
                showAcceptDialog(order);
            } else if (v.getTag(R.id.action).equals("refuse")) {
                showReasonSelector(order, "refuse");
            } else if (v.getTag(R.id.action).equals("cancel")) {
                showReasonSelector(order, "cancel");
            } else if (v.getTag(R.id.action).equals("print")) {
                // Printing is attempted first. When neither seller nor customer tickets are
                // enabled, the warning toast follows the print call without stopping it.
                TakeoutTicketHelper.printOrderTickets(order, null);
                if (!WaimaiSettings.getInstance().isPrinterSeller() && !WaimaiSettings.getInstance().isPrintCustomer()) {
                    UiUtils.showFormattedToast(R.string.business_waimai_printer_waimai_config_warning);
                }
            } else if (v.getTag(R.id.action).equals("refund_agree")) {
                showRefundAgreeDialog(order);
            } else if (v.getTag(R.id.action).equals("refund_reject")) {
                fetchRefundRejectReasons(order);
            } else if (v.getTag(R.id.action).equals("meituan_delivery")) {
                exclusiveDeliver(order);
            } else if (v.getTag(R.id.action).equals("self_delivery")) {
                selfDeliver(order);
            } else if (v.getTag(R.id.action).equals("crow_delivery")) {
                crowdDeliver(order);
            } else if (v.getTag(R.id.action).equals("confirm_delivery")) {
                showConfirmDeliveryDialog(order);
            }
        }
    }

    /**
     * 防止用户手残两次点击，忽略连续点击事件；没有操作标记的按钮也忽略
     */
    private boolean isClickTooFast(View v) {
        long curTime = ServerTime.currentTimeMillis();
        if (v.getTag(R.id.last_click_time) != null) {
            long latestClickTime = 0;
            try {
                // An unparsable tag leaves latestClickTime at 0, so the gap equals the current
                // time and the click counts as not too fast. The tag is then rewritten with the
                // current time.
                latestClickTime = Long.parseLong(String.valueOf(v.getTag(R.id.last_click_time)));
            } catch (Exception e) {
                v.setTag(R.id.last_click_time, curTime);
            }
            // Clicks closer than 500 ms to the last accepted click are dropped without updating
            // the stored time, so the window is measured from the last accepted click. With an
            // accepted click at 10000 ms, a click at 10300 (gap 300) is ignored, and one at 10600
            // (gap 600) goes through and becomes the new reference.
            if ((curTime - latestClickTime < 500L)) {
                LogUtils.logVerbose(TAG, "click gap too short");
                return true;
            } else {
                v.setTag(R.id.last_click_time, curTime);
            }
        } else {
            v.setTag(R.id.last_click_time, curTime);
        }
        // This check comes after the time is recorded, so an untagged button still updates its
        // click time. Returning true here keeps onActionClick from calling equals on a null tag.
        if (v.getTag(R.id.action) == null) {
            return true;
        }
        return false;
    }

    /**
     * The confirm button goes through OrderCancelClickListener to onRefundAgreeConfirm, which
     * dismisses the dialog and then calls agreeRefund2.
     */
    private void showRefundAgreeDialog(OrderDetailBean order) {

        BusinessDialog.create(1)
                .setRightListener(new OrderCancelClickListener(this, order))
                .setDismissListener(ReceiptDismissListener.INSTANCE)
                .setRightText(AppUtils.getString2(R.string.business_refund_confirm))
                .setContentWithColor(
                        AppUtils.getString2(R.string.business_waimai_order_operate_refund_agree_msg),
                        AppUtils.getColor(R.color.widgetTitleColor)
                ).build(activity);
    }

    /**
     * The static listener classes keep an explicit reference to the view model and to the order
     * captured when the dialog was built.
     */
    private static class OrderCancelClickListener implements DialogInterface.OnClickListener {

        private OrderOperateViewModel viewModel;
        private OrderDetailBean order;

        OrderCancelClickListener(OrderOperateViewModel viewModel, OrderDetailBean order) {
            this.viewModel = viewModel;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewModel.onRefundAgreeConfirm(order, dialog, which);
        }
    }

    /**
     * The dialog is closed before the request starts, so this dialog takes no second tap while the
     * request runs.
     */
    void onRefundAgreeConfirm(OrderDetailBean order, DialogInterface dialog, int which) {
        dialog.dismiss();
        agreeRefund2(order);
    }

    private void fetchRefundRejectReasons(OrderDetailBean order) {
        // Type "2" loads refund-rejection reasons. action is null because that branch of
        // fetchReasonList never reads it.
        fetchReasonList(order, null, "2");
    }

    private void selfDeliver(OrderDetailBean order) {
        final DeliveryRequestParameter paramater = new DeliveryRequestParameter();
        // The staff name and phone come from the order's extend info. exclusiveDeliver calls the
        // same delivery endpoint with only the order id.
        paramater.orderId = String.valueOf(order.getOrder().getId());
        paramater.deliveryStaffName = order.getExtendInfo().getDeliveryStaffName();
        paramater.deliveryStaffPhone = order.getExtendInfo().getDeliveryStaffPhone();
        ApiRequest<Boolean> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().delivery(paramater));
        request.setCallback(new ApiRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A false result shows the failure toast but does not reload the detail.
                if (aBoolean) {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery_success));
                    requestOrderDetail(paramater.orderId);
                    postDelayedRefresh();
                    BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "自配送成功");
                } else {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery_fail));
                    BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "自配送失败", "");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_self_delivery_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                // The server's message is shown as is, and the detail is reloaded so the screen
                // shows the order's current state.
                UiUtils.showToast(erpErrorMessage);
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "自配送业务失败", erpErrorMessage);

            }
        });
        request.execute();

    }

    private void crowdDeliver(final OrderDetailBean order) {
        ShippingInfoReq shippingInfoReq = new ShippingInfoReq();
        shippingInfoReq.setPoiId(PassportManager.getUserName());
        shippingInfoReq.setOrderIds(String.valueOf(order.getOrder().getId()));
        Map<String, String> map = ObjectMapConverter.toMap(shippingInfoReq);
        ApiRequest<List<ShippingInfo>> request = new ApiRequest<>(
                WaimaiApiProvider.getWaimaiApi().getDeliverFees(map));

        request.setCallback(new ApiRequest.ResultCallback<List<ShippingInfo>>() {
            @Override
            public void onSuccess(List<ShippingInfo> shippingInfos) {
                // Only the first ShippingInfo is used, and its fee is formatted with
                // MoneyUtils.formatCents for the dialog. An empty or null list shows the fee
                // failure toast instead.
                if (!ListUtils.isEmpty(shippingInfos)) {
                    final ZhongbaoDeliveryDialog dialog = ZhongbaoDeliveryDialog.newInstance(MoneyUtils.formatCents(shippingInfos.get(0).getShippingFee(), false));
                    dialog.setListener(new ResultCallback<TitleSubtitleModel>() {
                        @Override
                        public void onResult(TitleSubtitleModel model) {
                            submitCrowdPreOrder(dialog, model, order);
                        }
                    });
                    // Back presses and outside touches do not close this dialog. It closes through
                    // dismissDialog in the crowd submit and confirm callbacks.
                    dialog.setCancelable(false);
                    dialog.show(activity.getFragmentManager(), "deliveryZhongbao");
                } else {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_get_fee_fail));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_get_fee_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
            }
        });
        request.execute();

    }

    /**
     * Sends the crowd pre-order with the shipping fee and tip the user entered in the dialog.
     */
    private void submitCrowdPreOrder(final ZhongbaoDeliveryDialog dialog, TitleSubtitleModel model, final OrderDetailBean order) {
        final DeliverInfoReq deliverInfoReq = new DeliverInfoReq();
        deliverInfoReq.orderId = String.valueOf(order.getOrder().getId());
        // The dialog's title and subtitle are parsed as money and narrowed to int for the request.
        deliverInfoReq.shippingFee = (int) MoneyUtils.parseCents(model.getTitle());
        deliverInfoReq.tipAmount = (int) MoneyUtils.parseCents(model.getSubtitle());

        ApiRequest<OrderResponse> request = new ApiRequest<>(
                WaimaiApiProvider.getWaimaiApi().preOrderDeliverCrowd(deliverInfoReq));


        request.setCallback(new ApiRequest.ResultCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse orderResponse) {
                // Code 0 means the pre-order went through. Any other code goes straight to
                // confirmCrowdDelivery with the server's new shipping fee, and the dialog stays
                // open.
                if (orderResponse.getCode() == 0) {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_zongbao_delivery_success));
                    dialog.dismissDialog();
                    requestOrderDetail(deliverInfoReq.orderId);
                    postDelayedRefresh();
                } else {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_zongbao_delivery_fail));
                    DeliverInfoReq infoReq = new DeliverInfoReq();
                    infoReq.orderId = String.valueOf(order.getOrder().getId());
                    infoReq.shippingFee = orderResponse.getNewShippingFee();
                    infoReq.tipAmount = orderResponse.getNewShippingFee();
                    confirmCrowdDelivery(dialog, infoReq, order);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_zongbao_delivery_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
            }
        });
        request.execute();
    }

    /**
     * 确认众包配送
     */
    private void confirmCrowdDelivery(final ZhongbaoDeliveryDialog dialog, final DeliverInfoReq deliverInfoReq, final OrderDetailBean order) {
        // On success the dialog closes and the detail reloads. Every kind of failure closes the
        // dialog and calls crowdDeliver again, which fetches the fee anew and opens a new dialog,
        // so the user decides again before any further request.
        ApiRequest<Boolean> request = new ApiRequest<>(
                WaimaiApiProvider.getWaimaiApi().confirmOrderDeliverCrowd(deliverInfoReq));

        request.setCallback(new ApiRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_zongbao_delivery_success));
                    dialog.dismissDialog();
                    requestOrderDetail(deliverInfoReq.orderId);
                    postDelayedRefresh();
                    BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "众包配送成功");
                } else {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_zongbao_delivery_fail));
                    dialog.dismissDialog();
                    crowdDeliver(order);
                    BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "众包配送失败", "");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_zongbao_delivery_fail));
                dialog.dismissDialog();
                crowdDeliver(order);
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
                dialog.dismissDialog();
                crowdDeliver(order);
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "众包配送业务失败", erpErrorMessage);
            }
        });
        request.execute();

    }

    private void exclusiveDeliver(OrderDetailBean order) {
        final DeliveryRequestParameter paramater = new DeliveryRequestParameter();
        paramater.orderId = String.valueOf(order.getOrder().getId());

        // Same endpoint as selfDeliver, without staff name or phone.
        ApiRequest<Boolean> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().delivery(paramater));
        request.setCallback(new ApiRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_zhuan_delivery_success));
                    requestOrderDetail(paramater.orderId);
                    postDelayedRefresh();
                    BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "专送配送成功");
                } else {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_zhuan_delivery_fail));
                    BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "专送配送失败", "");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_zhuan_delivery_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "专送配送业务失败", erpErrorMessage);
            }
        });
        request.execute();
    }

    private void showConfirmDeliveryDialog(OrderDetailBean order) {

        // Confirming goes through OrderSecondaryClickListener to onConfirmDelivery, which
        // dismisses the dialog and calls confirmDelivery2.
        BusinessDialog.create(1)
                .setRightListener(new OrderSecondaryClickListener(this, order))
                .setDismissListener(PrintDismissListener.INSTANCE)
                .setRightText(AppUtils.getString2(R.string.business_waimai_order_operate_btn_confirm_delivery))
                .setContentWithColor(
                        AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery_msg),
                        AppUtils.getColor(R.color.widgetTitleColor)
                ).build(activity);
    }

    private static class OrderSecondaryClickListener implements DialogInterface.OnClickListener {

        private OrderOperateViewModel viewModel;
        private OrderDetailBean order;

        OrderSecondaryClickListener(OrderOperateViewModel viewModel, OrderDetailBean order) {
            this.viewModel = viewModel;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewModel.onConfirmDelivery(order, dialog, which);
        }
    }

    void onConfirmDelivery(OrderDetailBean order, DialogInterface dialog, int which) {
        dialog.dismiss();
        confirmDelivery2(order);
    }

    private void showAcceptDialog(OrderDetailBean order) {

        // Confirming goes through OrderPrimaryClickListener to onAcceptConfirm, which dismisses
        // the dialog and calls acceptOrder.
        BusinessDialog.create(1)
                .setRightListener(new OrderPrimaryClickListener(this, order))
                .setDismissListener(PayDismissListener.INSTANCE)
                .setRightText(AppUtils.getString2(R.string.business_waimai_order_operate_accept))
                .setContentWithColor(
                        AppUtils.getString2(R.string.business_waimai_order_operate_accept_msg),
                        AppUtils.getColor(R.color.widgetTitleColor)
                ).build(activity);
    }

    private static class OrderPrimaryClickListener implements DialogInterface.OnClickListener {

        private OrderOperateViewModel viewModel;
        private OrderDetailBean order;

        OrderPrimaryClickListener(OrderOperateViewModel viewModel, OrderDetailBean order) {
            this.viewModel = viewModel;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewModel.onAcceptConfirm(order, dialog, which);
        }
    }

    void onAcceptConfirm(OrderDetailBean order, DialogInterface dialog, int which) {
        dialog.dismiss();
        acceptOrder(order);
    }

    private void showReasonSelector(OrderDetailBean order, String action) {
        // Type "1" loads the cancel or refuse reasons, and action picks the dialog in
        // showReasonDialog.
        fetchReasonList(order, action, "1");
    }

    private static class ConfirmClickListener implements DialogInterface.OnClickListener {

        private OrderOperateViewModel viewModel;
        private WaimaiDialogBuilder dialogBuilder;
        private List<ReasonData> list;
        private OrderDetailBean order;

        ConfirmClickListener(OrderOperateViewModel viewModel, WaimaiDialogBuilder dialogBuilder, List<ReasonData> list, OrderDetailBean order) {
            this.viewModel = viewModel;
            this.dialogBuilder = dialogBuilder;
            this.list = list;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewModel.onCancelReasonConfirm(dialogBuilder, list, order, dialog, which);
        }
    }

    private static class OrderDialogClickListener implements DialogInterface.OnClickListener {

        private OrderOperateViewModel viewModel;
        private WaimaiDialogBuilder dialogBuilder;
        private List<ReasonData> list;
        private OrderDetailBean order;

        OrderDialogClickListener(OrderOperateViewModel viewModel, WaimaiDialogBuilder dialogBuilder, List<ReasonData> list, OrderDetailBean order) {
            this.viewModel = viewModel;
            this.dialogBuilder = dialogBuilder;
            this.list = list;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewModel.onRefuseReasonConfirm(dialogBuilder, list, order, dialog, which);
        }
    }

    void onRefuseReasonConfirm(WaimaiDialogBuilder dialogBuilder, List<ReasonData> list, OrderDetailBean order, DialogInterface dialog, int which) {
        // A negative index means no reason is selected, so the dialog stays open and only a toast
        // is shown. A non-negative index goes directly into list, which relies on the labels being
        // in list order.
        int position = dialogBuilder.getSelectedIndex();
        if (position >= 0) {
            dialog.dismiss();
            rejectOrder2(order, list.get(position));
        } else {
            UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_refuse_no_reason));
            LogUtils.logVerbose(TAG, "not select cancel reason yet");
        }
    }

    /**
     * Same rule as onRefuseReasonConfirm, with the cancel wording in the toast.
     */
    void onCancelReasonConfirm(WaimaiDialogBuilder dialogBuilder, List<ReasonData> list, OrderDetailBean order, DialogInterface dialog, int which) {
        int position = dialogBuilder.getSelectedIndex();
        if (position >= 0) {
            dialog.dismiss();
            rejectOrder2(order, list.get(position));
        } else {
            UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_cancel_no_reason));
            LogUtils.logVerbose(TAG, "not select cancel reason yet");
        }
    }

    private void showRefundRejectReasons(OrderDetailBean order, List<ReasonData> list) {
        // Labels keep list order, so the selected index in onRefundRejectReasonConfirm maps back
        // to the same ReasonData.
        ArrayList<String> stringList = new ArrayList<>();
        for (ReasonData reasonData : list) {
            stringList.add(reasonData.getReason());
        }

        WaimaiDialogBuilder dialogBuilder = WaimaiDialogBuilder.create(1)
                .setDismissListener(OrderDismissListener.INSTANCE)
                .setRightText(AppUtils.getString2(R.string.business_waimai_order_operate_btn_refund_reject))
                .setTitle(AppUtils.getString2(R.string.business_waimai_order_operate_refund))
                .setContent(AppUtils.getString2(R.string.business_waimai_order_operate_refund_reject_msg))
                .setFirstChooseTitle(AppUtils.getString2(R.string.business_waimai_order_operate_refund_reject_reason))
                .setFirstItems(stringList);
        // The anonymous listener below reads dialogBuilder, so that local must stay effectively
        // final.
        dialogBuilder.setSecondClickListener(new OrderConfirmClickListener(this, dialogBuilder, list, order));
        dialogBuilder.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the entry at index 1 hides the second chooser; any other index shows it
                // again.
                if (position == 1) {
                    dialogBuilder.setSecondChooseVisibility(View.GONE);
                } else {
                    dialogBuilder.setSecondChooseVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialogBuilder.buildDialog(activity);
    }

    private static class OrderConfirmClickListener implements DialogInterface.OnClickListener {

        private OrderOperateViewModel viewModel;
        private WaimaiDialogBuilder dialogBuilder;
        private List<ReasonData> list;
        private OrderDetailBean order;

        OrderConfirmClickListener(OrderOperateViewModel viewModel, WaimaiDialogBuilder dialogBuilder, List<ReasonData> list, OrderDetailBean order) {
            this.viewModel = viewModel;
            this.dialogBuilder = dialogBuilder;
            this.list = list;
            this.order = order;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            viewModel.onRefundRejectReasonConfirm(dialogBuilder, list, order, dialog, which);
        }
    }

    void onRefundRejectReasonConfirm(WaimaiDialogBuilder dialogBuilder, List<ReasonData> list, OrderDetailBean order, DialogInterface dialog, int which) {
        // Same selection rule. The chosen reason's text is sent with the refund rejection.
        int position = dialogBuilder.getSelectedIndex();
        if (position >= 0) {
            dialog.dismiss();
            rejectRefund2(order, list.get(position));
        } else {
            UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_refund_reject_no_reason));
            LogUtils.logVerbose(TAG, "not select reject refund reason yet");
        }
    }


    /**
     * 拉取理由列表
     *
     * @param order      订单信息
     * @param action     启用哪一个回调
     * @param reasonType 是取消或者拒绝的理由 还是 拒绝退单的理由
     */
    private void fetchReasonList(final OrderDetailBean order, final String action, final String reasonType) {

        ApiRequest<List<ReasonData>> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().getCancelReasonList(reasonType));
        request.setCallback(new ApiRequest.ResultCallback<List<ReasonData>>() {
            @Override
            public void onSuccess(List<ReasonData> reasonDatas) {
                // reasonType selects both the target field and the dialog. Values other than "1"
                // and "2" load the list but show nothing. The list is fetched again on every call,
                // so the fields only hold the latest result.
                if (reasonType.equalsIgnoreCase("1")) {
                    reasonList = reasonDatas;
                    showReasonDialog(order, action, reasonList);
                } else if (reasonType.equalsIgnoreCase("2")) {
                    refundReasonList = reasonDatas;
                    showRefundRejectReasons(order, refundReasonList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Plain failures are only logged. The user sees no toast and no dialog.
                LogUtils.logVerbose(TAG, "get reason error: " + reasonType);
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                LogUtils.logVerbose(TAG, "get reason error: " + reasonType);
                UiUtils.showToast(erpErrorMessage);
                // After a business error the message is shown, the detail is reloaded and a
                // delayed refresh event follows.
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
            }
        });
        request.execute();
    }

    private void showReasonDialog(final OrderDetailBean order, String action, List<ReasonData> list) {
        // Only "refuse" and "cancel" show a dialog; any other action shows nothing. Both paths end
        // in rejectOrder2 and differ only in texts, dismiss listener and the no-reason toast.
        if (action.equalsIgnoreCase("refuse")) {
            // Labels are built in list order, so the dialog's selected index maps straight back
            // into list.
            ArrayList<String> stringList = new ArrayList<>();
            for (ReasonData reasonData : list) {
                stringList.add(reasonData.getReason());
            }

            WaimaiDialogBuilder dialogBuilder = WaimaiDialogBuilder.create(1)
                    .setDismissListener(RefundDismissListener.INSTANCE)
                    .setRightText(AppUtils.getString2(R.string.business_waimai_order_operate_btn_refuse))
                    .setTitle(AppUtils.getString2(R.string.business_waimai_order_operate_refuse))
                    .setFirstChooseTitle(AppUtils.getString2(R.string.business_waimai_order_operate_refuse_reason))
                    .setFirstItems(stringList)
                    .setContentWithColor(AppUtils.getString2(R.string.business_waimai_order_operate_refuse_msg), AppUtils.getColor(R.color.widgetSubTitleColor));
            // The refuse dialog confirms through OrderDialogClickListener, which calls
            // onRefuseReasonConfirm.
            dialogBuilder.setSecondClickListener(new OrderDialogClickListener(this, dialogBuilder, list, order));
            dialogBuilder.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dialogBuilder.buildDialog(activity);
        } else if (action.equalsIgnoreCase("cancel")) {
            ArrayList<String> stringList = new ArrayList<>();
            for (ReasonData reasonData : list) {
                stringList.add(reasonData.getReason());
            }

            // The cancel dialog sets no dismiss listener, unlike the refuse dialog.
            WaimaiDialogBuilder dialogBuilder = WaimaiDialogBuilder.create(1)
                    .setRightText(AppUtils.getString2(R.string.business_waimai_order_operate_cancel_btn_ok))
                    .setTitle(AppUtils.getString2(R.string.business_waimai_order_operate_cancel))
                    .setFirstChooseTitle(AppUtils.getString2(R.string.business_waimai_order_operate_cancel_reason))
                    .setFirstItems(stringList)
                    .setContentWithColor(
                            AppUtils.getString2(R.string.business_waimai_order_operate_cancel_msg),
                            AppUtils.getColor(R.color.widgetSubTitleColor)
                    );
            // The cancel dialog confirms through ConfirmClickListener, which calls
            // onCancelReasonConfirm.
            dialogBuilder.setSecondClickListener(new ConfirmClickListener(this, dialogBuilder, list, order));
            dialogBuilder.setItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            dialogBuilder.buildDialog(activity);
        }
    }

    /**
     * 同意退款
     *
     * @param order 订单
     */
    private void agreeRefund2(final OrderDetailBean order) {
        OrderIdRequestParameter paramater = new OrderIdRequestParameter();
        paramater.orderId = String.valueOf(order.getOrder().getId());

        ApiRequest<Boolean> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().agreeRefund(paramater));
        request.setCallback(new ApiRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The boolean result is not checked. Any successful response is treated as an
                // agreed refund.
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_refund_accept_success));
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                // The ticket is printed from a freshly fetched detail rather than from order, so
                // it reflects the state after the refund.
                PrintLog.info("应用层--发起据单的打印,OderId:" + order.getOrder().getId());
                fetchAndPrintOrder(String.valueOf(order.getOrder().getId()));
                BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "同意退款成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_refund_accept_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "同意退款业务失败", erpErrorMessage);
            }
        });
        request.execute();
    }

    /**
     * 拒绝退单
     *
     * @param order      订单
     * @param reasonData 拒绝理由
     */
    private void rejectRefund2(final OrderDetailBean order, ReasonData reasonData) {
        RejectRefundRequestParameter parameter = new RejectRefundRequestParameter();
        // Only the reason text is sent, without a reason code.
        parameter.setOrderId(String.valueOf(order.getOrder().getId()));
        parameter.setReason(reasonData.getReason());

        ApiRequest<Boolean> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().rejectRefund(parameter));
        request.setCallback(new ApiRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_refund_reject_success));
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "拒绝退款成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_refund_reject_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                // A business error here shows the message but does not reload the detail, unlike
                // the other operations.
                UiUtils.showToast(erpErrorMessage);
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "拒绝退款业务失败", erpErrorMessage);
            }
        });
        request.execute();
    }

    /**
     * 拒单服务器调用
     *
     * @param order      订单
     * @param reasonData 拒单理由
     */
    private void rejectOrder2(final OrderDetailBean order, ReasonData reasonData) {
        RejectOrderReq rejectOrderReq = new RejectOrderReq();
        rejectOrderReq.setOrderId(String.valueOf(order.getOrder().getId()));
        rejectOrderReq.setReason(reasonData.getReason());
        // Both the text and the code of the chosen reason are sent.
        rejectOrderReq.setReasonCode(reasonData.getReasonCode());

        ApiRequest<RejectOrderResponse> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().rejectOrder(rejectOrderReq));
        request.setCallback(new ApiRequest.ResultCallback<RejectOrderResponse>() {
            @Override
            public void onSuccess(RejectOrderResponse rejectOrderResponse) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_cancel_success));
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "取消订单成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_cancel_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "取消订单业务失败", erpErrorMessage);
            }
        });
        request.execute();
    }

    /**
     * 接单
     *
     * @param order 当前订单
     */
    private void acceptOrder(final OrderDetailBean order) {
        ReceiveOrderReq orderReq = new ReceiveOrderReq();
        List<String> orderIds = new ArrayList<>();
        // The accept endpoint takes a list, but this screen always sends exactly one id.
        orderIds.add(String.valueOf(order.getOrder().getId()));
        orderReq.setOrderIds(orderIds);

        ApiRequest<List<OrderReceiveResult>> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().ordersConfirmation(orderReq));
        request.setCallback(new ApiRequest.ResultCallback<List<OrderReceiveResult>>() {
            @Override
            public void onSuccess(List<OrderReceiveResult> orderReceiveResults) {
                // Only the first result is read, matching the single id sent. A null or empty list
                // shows no toast and reloads nothing.
                if (orderReceiveResults != null && !orderReceiveResults.isEmpty()) {
                    OrderReceiveResult result = orderReceiveResults.get(0);
                    if (result.isSuccess()) {
                        UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_accept_success));
                        requestOrderDetail(String.valueOf(order.getOrder().getId()));
                        postDelayedRefresh();
                        BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "手动接单成功");
                    } else {
                        UiUtils.showToast(result.getStatus().getMsg());
                        requestOrderDetail(String.valueOf(order.getOrder().getId()));
                        postDelayedRefresh();
                        BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "手动接单失败", "手动接单失败" + result.getStatus().getMsg());
                    }
                }
                // Printing runs after every successful response, whatever the accept result was,
                // including a null or empty list.
                PrintLog.info("应用层--发起手动接单的打印,OderId:" + order.getOrder().getId());
                fetchAndPrintOrder(String.valueOf(order.getOrder().getId()));
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_accept_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "手动接单业务失败", erpErrorMessage);
            }
        });
        request.execute();
    }

    /**
     * 确认配送完成
     *
     * @param order 订单
     */
    private void confirmDelivery2(final OrderDetailBean order) {
        OrderIdRequestParameter request = new OrderIdRequestParameter();
        request.orderId = String.valueOf(order.getOrder().getId());

        ApiRequest<Boolean> apiRequest = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().confirmDelivery(request));
        apiRequest.setCallback(new ApiRequest.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery_success));
                    BusinessLogger.defaultInstance.logNormalWithExtra("order_operate", "确认送达成功");
                } else {
                    UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery_fail));
                    BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "确认送达失败", "");
                }
                // The detail reloads whether the server answered true or false.
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
            }

            @Override
            public void onFailure(Throwable throwable) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_operate_confirm_delivery_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(erpErrorMessage);
                requestOrderDetail(String.valueOf(order.getOrder().getId()));
                postDelayedRefresh();
                BusinessLogger.defaultInstance.logSmellWithDetails("order_operate", "确认送达业务失败", erpErrorMessage);
            }
        });
        apiRequest.execute();
    }

    /**
     * 拉取订单详情后打印小票
     *
     * @param orderId 订单号
     */
    private static void fetchAndPrintOrder(final String orderId) {
        // Static and holds no reference to the view model or activity. It fetches the detail again
        // so the ticket matches the server's state after the operation.
        ApiRequest<OrderDetailBean> request = new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().getDetailById(orderId));
        request.setCallback(new ApiRequest.ResultCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean) {
                // A null body skips printing without any message.
                if (orderDetailBean != null) {
                    TakeoutTicketHelper.printOrderTickets(orderDetailBean, null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Both failure kinds show the same detail-load failure text, and nothing is
                // printed.
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_get_detail_fail));
            }

            @Override
            public void onFailureWithCode(Throwable throwable, int erpErrorCode, String erpErrorMessage) {
                UiUtils.showToast(AppUtils.getString2(R.string.business_waimai_order_get_detail_fail));
            }
        });
        request.execute();
    }

    /**
     * 订单详情订阅的错误回调
     */
    private static class ErrorLogAction implements Action1<Throwable> {
        /**
         * One shared, stateless instance.
         */
        static final ErrorLogAction INSTANCE = new ErrorLogAction();

        @Override
        public void call(Throwable throwable) {
            // Only logs. No UI state changes here.
            LogUtils.logVerbose(TAG, "order detail subscription error: " + throwable);
        }
    }

    /**
     * 发送通知更新外卖界面的信号
     */
    private static class RefreshRunnable implements Runnable {
        static final RefreshRunnable INSTANCE = new RefreshRunnable();

        @Override
        public void run() {
            postOrderUpdateEvent();
        }
    }

    /**
     * The dismiss listeners do nothing. They are shared static instances, so a dialog gets a
     * listener without capturing the view model.
     */
    private static class PrintDismissListener implements DialogInterface.OnDismissListener {

        static final PrintDismissListener INSTANCE = new PrintDismissListener();

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    private static class PayDismissListener implements DialogInterface.OnDismissListener {

        static final PayDismissListener INSTANCE = new PayDismissListener();

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    private static class ReceiptDismissListener implements DialogInterface.OnDismissListener {

        static final ReceiptDismissListener INSTANCE = new ReceiptDismissListener();

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    }

    private static class RefundDismissListener implements DialogInterface.OnDismissListener {

        static final RefundDismissListener INSTANCE = new RefundDismissListener();

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    }

    private static class OrderDismissListener implements DialogInterface.OnDismissListener {

        static final OrderDismissListener INSTANCE = new OrderDismissListener();

        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    }
}
