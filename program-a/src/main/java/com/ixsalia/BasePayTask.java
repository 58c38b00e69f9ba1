/*
 * Base class for one online payment attempt: it holds the current order entity, writes status
 * changes of that order into the settlement store, and drives the shared PollController and
 * PaymentState singletons. startPay fills in a request id if needed and points PaymentState at
 * this task's statusCallback, order number and payment. It then schedules the timeout, passes the
 * request to the poller with payCallback, and hands control to the subclass through
 * onStatusChange. The handler and callback fields each wrap this task, so messages and results
 * come back through the abstract methods. stop() acts on the singletons, so it halts polling for
 * every task, not only this one.
 */
package com.ixsalia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.doc.OrderSettlementHelper;
import com.ixsalia.doc.SettlementDocBuilder;
import com.ixsalia.doc.SettlementSettingEntity;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.entity.VipTempEntity;
import com.ixsalia.log.LogUtils;
import com.ixsalia.log.PaymentProcessLog;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.pay.request.PayResultCallback;
import com.ixsalia.order.poll.PaymentState;
import com.ixsalia.order.poll.PollController;
import com.ixsalia.payment.R;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.OperationResult;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BasePayTask {
    /**
     * Public flag that callers read before starting again; OnlineSweepCodePayDialog refuses to
     * restart while it is true. Nothing in this class sets it.
     */
    public AtomicBoolean isProcessing = new AtomicBoolean(false);
    public PayResultCallback payCallback = new BarcodeCallbackAdapter(this);
    PayResultCallback statusCallback = new QueryCallbackAdapter(this);
    /**
     * These Handlers use Handler's no-argument constructor, so they bind to the Looper of the
     * thread that builds this task; that thread must have a Looper or construction throws.
     */
    Handler resultHandler = new MessageHandler(this);
    /**
     * Each wrapper forwards to one abstract method: PayMessageHandler to handleResultMessage,
     * PayStatusListener to onStatusUpdate, RefreshMessageHandler to handleRefreshMessage and
     * CloseMessageHandler to handleCloseMessage.
     */
    Handler messageHandler = new PayMessageHandler(this);
    PayResultCallback statusListener = new PayStatusListener(this);
    Handler refreshHandler = new RefreshMessageHandler(this);
    Handler closeHandler = new CloseMessageHandler(this);
    private Context mContext;
    /**
     * Always the PollController singleton, so every task shares one poller.
     */
    private PollController mStatus;
    private OnlinePayView config;
    /**
     * Replaced by setPayEntity when a dialog reuses the task; every method reads the current value
     * and dereferences it, so it must not be null when logging or paying.
     */
    protected OnlinePayEntity onlinePayEntity;

    public BasePayTask(Context context, OnlinePayView payDialog, OnlinePayEntity onlinePayEntity) {
        config = payDialog;
        mContext = context;
        mStatus = PollController.INSTANCE;
        this.onlinePayEntity = onlinePayEntity;
    }

    public void setPayEntity(OnlinePayEntity onlinePayEntity) {
        this.onlinePayEntity = onlinePayEntity;
    }

    /**
     * Errors from the settings lookup or the close-reason update are reported to TrackLogger and
     * not rethrown, so the caller always continues; the start and end logs bracket the attempt.
     */
    protected void updateSettlementCloseReason(String callfrom, String closeReason) {
        TrackLogger.INSTANCE.logSilent("updateSettlementCloseReason start", callfrom + " " + onlinePayEntity.getOrderNo() + " " + closeReason);
        try {
            SettlementSettingEntity settingEntity = SettlementDocBuilder.INSTANCE.getSettingEntity();
            OrderSettlementHelper.INSTANCE.updateCloseReason(callfrom, closeReason, false, settingEntity.getShopID(), settingEntity.getDatabase());
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
        }
        TrackLogger.INSTANCE.logSilent("updateSettlementCloseReason end", callfrom + " " + onlinePayEntity.getOrderNo() + " " + closeReason);
    }

    /**
     * Records status desc with text info for the current order, but skips the write when
     * isOrderPaid(orderNo, 1, settings) reports true.
     */
    public void insertOrUpdateTempTable(int desc, String info) {
        TrackLogger.INSTANCE.logSilent("insertOrUpdateTempTable start", desc + " " + onlinePayEntity.getOrderNo() + " " + info);
        OnlinePayEntity payEntity = this.onlinePayEntity;
        TrackLogger.INSTANCE.trackReadyPayStatus(payEntity.toString(), desc, info);
        long beginTime = System.currentTimeMillis();
        try {
            // For payType 0 with a VipTempEntity, info is wrapped with the entity's start time,
            // e.g. startTime 1500 and info "pending" become {"time":"1500","info":"pending"}, and
            // the payment is copied into specificPayTypeID; the end log shows the wrapped text.
            if (payEntity.getPayType() == 0) {
                if (payEntity.getEntity() != null && payEntity.getEntity() instanceof VipTempEntity) {
                    VipTempEntity vipTempEntity = (VipTempEntity) payEntity.getEntity();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("time", String.valueOf(vipTempEntity.getStartTime()));
                    jsonObject.put("info", info);
                    info = jsonObject.toString();

                    vipTempEntity.setSpecificPayTypeID(payEntity.getPayment());
                }
            }
            SettlementSettingEntity settingEntity = SettlementDocBuilder.INSTANCE.getSettingEntity();
            if (!SettlementDocBuilder.INSTANCE.isOrderPaid(payEntity.toPayRecord().getOrderNo(), 1, settingEntity)) {
                try {
                    // The transaction is marked successful only after updatePayStatus returns, and
                    // it is ended in finally even when that call throws; the inner catch keeps
                    // such a failure away from the outer one.
                    settingEntity.getDatabase().beginTransaction();
                    SettlementDocBuilder.INSTANCE.updatePayStatus(payEntity.toPayRecord(), desc, info, System.currentTimeMillis(), settingEntity);
                    settingEntity.getDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    TrackLogger.INSTANCE.reportException(e);
                } finally {
                    settingEntity.getDatabase().endTransaction();
                }
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
        }
        TrackLogger.INSTANCE.logSilent("insertOrUpdateTempTable end", desc + " " + this.onlinePayEntity.getOrderNo() + " " + info);
    }

    /**
     * 停止支付（轮询）
     */
    public void stop() {
        // Both targets are singletons, so this stops polling and clears payment state for all
        // tasks.
        mStatus.stop();
        PaymentState.INSTANCE.clear();
    }

    /**
     * Fills request_id when the map has none or an empty one, so the logged id matches the one
     * sent; a null map gets no id, and null is logged.
     */
    public void startPay(Context context, HashMap<String, String> stringStringHashMap, String url, long payment) {
        if (stringStringHashMap != null && TextUtils.isEmpty(stringStringHashMap.get("request_id"))) {
            stringStringHashMap.put("request_id", PayHelper.INSTANCE.getRequestId());
        }
        PaymentProcessLog.INSTANCE.setRequestId(stringStringHashMap != null ? stringStringHashMap.get("request_id") : null);
        LogUtils.appendLog(R.string.pay_log_tag_request, R.string.pay_log_msg_initiate_pay_request);
        // PaymentState gets its callback, order number and payment before registerListener. The
        // timeout is scheduled before configure receives the request. onStatusChange runs last, so
        // the subclass sees the configured poller.
        PaymentState.INSTANCE.setCallback(statusCallback);
        PaymentState.INSTANCE.setOrderNo(onlinePayEntity.getOrderNo());
        PaymentState.INSTANCE.setPayment(payment);
        PaymentState.INSTANCE.registerListener();

        LogUtils.appendLog(R.string.pay_log_tag_request, R.string.pay_log_msg_waiting_server_accept);
        mStatus.scheduleTimeout(statusCallback, onlinePayEntity.getOrderNo(), payment);
        mStatus.configure(context, stringStringHashMap, url, payment, payCallback);
        onStatusChange(onlinePayEntity.getOrderNo(), mStatus);
    }

    /**
     * Subclass hook called at the end of startPay with the order number and the shared poller.
     */
    abstract public void onStatusChange(final String out_trade_no, final PollController mStatus);

    /**
     * Result hooks for success, failure and status update; each receives the order number, a
     * reference number and the payment.
     */
    abstract public void onPaySuccess(String orderNo, String refNo, long payment);

    abstract public void onPayFailure(String orderNo, String refNo, long payment);

    abstract public void onStatusUpdate(String orderNo, String refNo, long payment);

    abstract public void onCancel();

    abstract public OperationResult createPayView(boolean isEncode);

    abstract public void handleResultMessage(Message msg);

    abstract public void handleTimeoutMessage(Message msg);

    abstract public void handleCloseMessage(Message msg);

    abstract public void handleRefreshMessage(Message msg);
}
