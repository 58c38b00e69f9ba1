/*
 * Polls for new and refunded takeaway orders once a minute on the main thread and reacts to what
 * it finds. startPolling sets the polling flag and posts PollingTask to a main-looper Handler;
 * each run fetches orders when a token, login and takeaway binding are present, then reschedules
 * itself. A successful fetch stores the server's query time for the next request, notifies the
 * weakly held listener when orders came back, and passes the new order ids to autoAcceptOrders.
 * That method either posts a new-order message for manual handling or confirms the orders with the
 * server, then posts the outcome and loads each accepted order's details.
 */
package com.sankuai.erp.retail.business.waimai;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.WaimaiApiProvider;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderReceiveResult;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiOrderBean;
import com.sankuai.erp.retail.business.data.bean.waimai.WaimaiPollingBean;
import com.sankuai.erp.retail.business.data.bean.waimai.request.ReceiveOrderReq;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.ui.message.model.MessageItem;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖拉单服务.
 *
 */

public final class WaimaiPollingService {

    /**
     * Patch hook for the methods that test it: when PatchProxy reports a patch for a call, the
     * call is dispatched to the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例.
     */
    private static WaimaiPollingService sInstance = null;
    /**
     * 拉单间隔时间: 1分钟.
     */
    private static final long INTERVAL = 60_000L;
    /**
     * 上次拉单时间.
     */
    private static long lastQueryTime = 0L;
    /**
     * 拉单任务.
     */
    private PollingTask pollingTask;
    /**
     * 任务执行的Handler.
     */
    private Handler handler;
    /**
     * 是否执行拉单任务.
     */
    private boolean polling;
    /**
     * 外卖拉单数据更新监听器.
     */
    private WeakReference<OrderChangeListener> listener;

    public WaimaiPollingService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fc92f3a7ff00ef80661f40cd1f8ea1ac", 6917529027641081856L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fc92f3a7ff00ef80661f40cd1f8ea1ac", new Class[]{}, void.class);
            return;
        }
        // Starts with the default listener, so order changes go to refreshWaimaiTab until
        // setListener installs another one.
        listener = new WeakReference<>(DefaultOrderChangeListener.INSTANCE);
        pollingTask = new PollingTask();
        // Bound to the main looper, so PollingTask runs on the UI thread whatever thread built the
        // service.
        handler = new Handler(Looper.getMainLooper());
        polling = false;
    }

    /**
     * 单例获取方法.
     *
     * @return 拉单service实例
     */
    public static WaimaiPollingService getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "a804fbf7fd63bf940146f675bda79b37", 4611686018427387904L, new Class[]{}, WaimaiPollingService.class)) {
            return (WaimaiPollingService) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "a804fbf7fd63bf940146f675bda79b37", new Class[]{}, WaimaiPollingService.class);
        }
        // Built on the first call, and the constructor captures
        // DefaultOrderChangeListener.INSTANCE at that moment; later calls return the same object.
        if (sInstance == null) {
            sInstance = new WaimaiPollingService();
        }
        return sInstance;
    }

    /**
     * 自动确认外卖调用方法.
     *
     * @param orderIds 外卖单ID
     */
    public static void autoAcceptOrders(List<String> orderIds) {
        if (PatchProxy.isSupport(new Object[]{orderIds}, null, changeQuickRedirect, true, "cc3a94be6640bdf93066e5223390ceba", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{orderIds}, null, changeQuickRedirect, true, "cc3a94be6640bdf93066e5223390ceba", new Class[]{List.class}, void.class);
            return;
        }
        // Past the list check, only the first id is tested for emptiness: ["", "42"] stops here,
        // while ["42", ""] goes on and sends both ids.
        if (CollectionUtils.isAnyEmpty(orderIds) || TextUtils.isEmpty(orderIds.get(0))) {
            return;
        }

        // With auto-accept off (the stored default is false), nothing is sent to the server. Only
        // a new-order message is posted, and its content action names the home-tab event and the
        // "waimai" tab.
        if (!WaimaiSettings.getInstance().isAutoAcceptOrder()) {
            String title = AppUtils.getString2(R.string.business_waimai_tips_new_order);
            String voiceDesc = AppUtils.getString2(R.string.business_waimai_tips_new_order_voice);
            MessageItem item = new MessageItem();
            item.setTitle(title);
            item.setDetail(voiceDesc);
            item.setContentAction(new MessageItem.MessageAction("event_key_home_tab", "waimai"));
            MessageManager.getInstance(AppUtils.getApplication()).postMessage(item);
            return;
        }
        // All the given ids are confirmed in one request.
        ReceiveOrderReq req = new ReceiveOrderReq();
        req.setOrderIds(orderIds);
        final String firstOrderId = orderIds.get(0);
        new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().ordersConfirmation(req))
                .setCallback(new ApiRequest.ResultCallback<List<OrderReceiveResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(List<OrderReceiveResult> results) {
                        if (PatchProxy.isSupport(new Object[]{results}, this, changeQuickRedirect, false, "c68dbd7b9955ff1d6935f49e281f36f4", 4611686018427387904L, new Class[]{List.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{results}, this, changeQuickRedirect, false, "c68dbd7b9955ff1d6935f49e281f36f4", new Class[]{List.class}, void.class);
                            return;
                        }
                        // Only a non-empty result list whose first entry is non-null counts as
                        // accepted. Otherwise nothing is posted, logged or refreshed, although the
                        // request itself succeeded.
                        if (!CollectionUtils.isAnyEmpty(results) && results.get(0) != null) {
                            String title = AppUtils.getString2(R.string.business_waimai_tips_order_accepted);
                            String voiceDesc = AppUtils.getString2(R.string
                                    .business_waimai_tips_order_accepted_voice);
                            MessageItem item = new MessageItem();
                            item.setTitle(title);
                            item.setDetail(voiceDesc);
                            item.setContentAction(new MessageItem.MessageAction("event_key_home_tab",
                                    "waimai"));
                            MessageManager.getInstance(AppUtils.getApplication()).postMessage(item);
                            // Reaches the listener through the singleton, because this callback
                            // belongs to a static method that has no instance of its own.
                            WaimaiPollingService.getInstance().notifyListener();
                            // Loads details for each result by the id the server returned, not by
                            // the ids that were sent.
                            for (OrderReceiveResult result : results) {
                                PrintLog.debug("应用层--发起自动接单的打印,OderId:" + result.getOrderId());
                                WaimaiOrderUtils.loadOrderDetail(result.getOrderId());
                            }
                            BusinessLogger.defaultInstance.logNormalWithExtra("order_operate",
                                    "自动接单成功");

                        }
                    }

                    @Override
                    public void onFailureWithCode(Throwable throwable, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{throwable, new Integer(code), msg}, this, changeQuickRedirect, false, "83baff94c8530a94dc14c44045423fa9", 4611686018427387904L, new Class[]{Throwable.class, int.class, String.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{throwable, new Integer(code), msg}, this, changeQuickRedirect, false, "83baff94c8530a94dc14c44045423fa9", new Class[]{Throwable.class, int.class, String.class}, void.class);
                            return;
                        }
                        // A failure with a server code reuses the new-order title with the
                        // accept-failed voice text. It logs the server's message rather than the
                        // throwable.
                        String title = AppUtils.getString2(R.string
                                .business_waimai_tips_new_order);
                        String voiceDesc = AppUtils.getString2(R.string
                                .business_waimai_tips_accept_order_fail_voice);
                        MessageItem item = new MessageItem();
                        item.setTitle(title);
                        item.setDetail(voiceDesc);
                        item.setContentAction(new MessageItem.MessageAction("event_key_home_tab",
                                "waimai"));
                        MessageManager.getInstance(AppUtils.getApplication()).postMessage(item);
                        BusinessLogger.defaultInstance.logSmellWithDetails("order_operate",
                                "自动接单业务失败", msg);

                    }

                    // A failure without a code posts the same accept-failed message and logs the
                    // error.
                    @Override
                    public void onFailure(Throwable throwable) {
                        String title = AppUtils.getString2(R.string
                                .business_waimai_tips_new_order);
                        String voiceDesc = AppUtils.getString2(R.string
                                .business_waimai_tips_accept_order_fail_voice);
                        MessageItem item = new MessageItem();
                        item.setTitle(title);
                        item.setDetail(voiceDesc);
                        item.setContentAction(new MessageItem.MessageAction("event_key_home_tab",
                                "waimai"));
                        MessageManager.getInstance(AppUtils.getApplication()).postMessage(item);
                        Logger.logError("WaimaiPollingService", throwable);
                    }
                })
                .execute();
    }

    /**
     * 开始拉单，每60秒拉一次.
     */
    public void startPolling() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "216f278da61da2e4595749ccc69ee251", 4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "216f278da61da2e4595749ccc69ee251", new Class[]{}, void.class);
            return;
        }
        // The flag is set before posting so the first run fetches. That run happens at once, not
        // after INTERVAL. Each call posts the same Runnable again, so a second call leaves two
        // self-rescheduling chains running side by side.
        polling = true;
        handler.post(pollingTask);
    }

    /**
     * 设置订单监听器.
     *
     * @param listener 订单监听
     */
    public void setListener(OrderChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "a556ea31a7d7dc96fc3a9a33b69665cb", 4611686018427387904L, new Class[]{OrderChangeListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "a556ea31a7d7dc96fc3a9a33b69665cb", new Class[]{OrderChangeListener.class}, void.class);
            return;
        }
        // A null argument is ignored and the current listener stays in place.
        if (listener != null) {
            this.listener = new WeakReference<>(listener);
        }
    }

    /**
     * 移除订单监听器.
     *
     * @param listener 订单监听
     */
    public void removeListener(OrderChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "e651755648874f848d33667f7df9b53e", 4611686018427387904L, new Class[]{OrderChangeListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "e651755648874f848d33667f7df9b53e", new Class[]{OrderChangeListener.class}, void.class);
            return;
        }
        // Clears only when the given object is the one currently held (identity comparison); any
        // other listener passed in leaves it untouched. After clearing, notifyListener does
        // nothing until setListener is called again, and the default listener is not restored.
        if (this.listener != null && this.listener.get() == listener) {
            this.listener.clear();
        }
    }

    /**
     * 获取最新订单数据.
     */
    private void fetchNewOrders() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "40d40b0e5d15cd92c75560e9647b0946", 4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "40d40b0e5d15cd92c75560e9647b0946", new Class[]{}, void.class);
            return;
        }
        // Sends lastQueryTime together with the user name. lastQueryTime is 0 until a poll has
        // succeeded, and after that it holds the query time the server returned last.
        new ApiRequest<>(WaimaiApiProvider.getWaimaiApi().getNewOrders(lastQueryTime, PassportManager.getUserName()))
                .setCallback(new ApiRequest.ResultCallback<WaimaiPollingBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(WaimaiPollingBean polling) {
                        if (PatchProxy.isSupport(new Object[]{polling}, this, changeQuickRedirect, false, "cbe6e6b95f2344f0f6706da5b33db19c", 4611686018427387904L, new Class[]{WaimaiPollingBean.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{polling}, this, changeQuickRedirect, false, "cbe6e6b95f2344f0f6706da5b33db19c", new Class[]{WaimaiPollingBean.class}, void.class);
                            return;
                        }
                        // A null body is ignored and leaves lastQueryTime unchanged, so the next
                        // poll sends the same query time again.
                        if (polling != null) {
                            // Stored before the orders are handled, so the next poll uses the new
                            // time even if the handling below throws.
                            updateQueryTime(polling.queryTime);
                            // Either new or refund orders trigger the listener. Refunds alone
                            // never reach the auto-accept step below.
                            if (!CollectionUtils.areAllEmpty(polling.newOrders, polling.refundOrders)) {
                                notifyListener();
                            }
                            // 自动接单
                            if (!CollectionUtils.isAnyEmpty(polling.newOrders)) {
                                List<String> orderIds = new ArrayList<>();
                                // Orders whose inner order is null are skipped, so the id list can
                                // be shorter than newOrders. If no ids remain, autoAcceptOrders is
                                // not called.
                                for (WaimaiOrderBean order : polling.newOrders) {
                                    if (order.mOrder != null) {
                                        orderIds.add(order.mOrder.mId);
                                    }
                                }

                                if (!CollectionUtils.isAnyEmpty(orderIds)) {
                                    autoAcceptOrders(orderIds);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "37bed89a37e376289e243dab1104b99c", 4611686018427387904L, new Class[]{Throwable.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "37bed89a37e376289e243dab1104b99c", new Class[]{Throwable.class}, void.class);
                            return;
                        }
                        // Failures are only logged. lastQueryTime keeps its old value, so the next
                        // run a minute later asks again with the same time.
                        Logger.logError("WaimaiPollingService", throwable);
                    }

                    @Override
                    public void onFailureWithCode(Throwable throwable, int errorCode, String errorMsg) {
                        if (PatchProxy.isSupport(new Object[]{throwable, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "54a54667bc0cc812bc8a76fb786c8724", 4611686018427387904L, new Class[]{Throwable.class, int.class, String.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{throwable, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, "54a54667bc0cc812bc8a76fb786c8724", new Class[]{Throwable.class, int.class, String.class}, void.class);
                            return;
                        }
                        Logger.logError("WaimaiPollingService", errorMsg);
                    }
                })
                .execute();
    }

    /**
     * 通知订单监听器订单已变化.
     */
    public void notifyListener() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "aa1b6c642670f4d48687ca6ef675d2a6", 4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "aa1b6c642670f4d48687ca6ef675d2a6", new Class[]{}, void.class);
            return;
        }
        // Does nothing once the reference has been cleared by removeListener or its listener has
        // been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onOrdersChanged();
        }
    }

    /**
     * 默认监听器的回调，当前为空实现.
     */
    public static final void refreshWaimaiTab() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "21327df992d1ca74ec5ea9d999497f80", 4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "21327df992d1ca74ec5ea9d999497f80", new Class[]{}, void.class);
            return;
        }
    }

    /**
     * Overwrites with whatever the server sent, even a smaller value. The caller ignores the
     * returned value.
     */
    private static long updateQueryTime(long queryTime) {
        return lastQueryTime = queryTime;
    }

    /**
     * 订单数据发生变化的监听器.
     */
    public interface OrderChangeListener {
        /**
         * 订单数据发生变化.
         */
        void onOrdersChanged();
    }

    /**
     * 拉单任务.
     */
    private class PollingTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        public PollingTask() {
            if (PatchProxy.isSupport(new Object[]{WaimaiPollingService.this}, this, changeQuickRedirect, false, "86600db28bbebce33ae8b2e69d09a231", 6917529027641081856L, new Class[]{WaimaiPollingService.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{WaimaiPollingService.this}, this, changeQuickRedirect, false, "86600db28bbebce33ae8b2e69d09a231", new Class[]{WaimaiPollingService.class}, void.class);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fd1f843b9a3d177475fb15ec53d0b125", 4611686018427387904L, new Class[]{}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fd1f843b9a3d177475fb15ec53d0b125", new Class[]{}, void.class);
                return;
            }
            // When polling is false the task neither fetches nor reschedules, so the chain stops
            // after this run.
            if (polling) {
                // If any of the three checks fails, only the fetch is skipped. The task still
                // reschedules, so fetching resumes within a minute once the user is logged in and
                // bound.
                if (PassportManager.hasToken() && PassportManager.isLoggedIn() && PoiStatusStore.getInstance().isWaimaiBind()) {
                    fetchNewOrders();
                }
                // Queues this same task 60,000 ms after the current run, whether or not a fetch
                // was started.
                handler.postDelayed(this, INTERVAL);
            }
        }
    }
}
