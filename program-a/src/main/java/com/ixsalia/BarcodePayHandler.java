/*
 * Runs a scanner barcode payment and a QR-code payment for one OnlinePayEntity, turning raw server
 * replies into Android messages and then into view updates. onPaySuccess, onPayFailure and
 * onStatusUpdate each drop replies for another order number, map the reply to a numeric what code
 * and post it to messageHandler, resultHandler or refreshHandler. The handle*Message methods
 * switch on those codes, record the outcome with insertOrUpdateTempTable and report it to the
 * view. Polling uses the shared PollController singleton: onStatusChange starts it with
 * statusCallback, and startStatusPolling starts it with statusListener once a QR code arrives.
 */
package com.ixsalia;

import android.content.Context;
import android.os.Message;

import com.ixsalia.order.poll.PaymentState;
import com.ixsalia.order.poll.PollController;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.OnlinePayEntity;
import com.ixsalia.log.LogUtils;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.payment.R;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class BarcodePayHandler extends BasePayTask {

    /**
     * The same OnlinePayView passed to the base constructor, kept here to read its flags
     * (isPaying, isResultHandled, hasResponse) and to push results.
     */
    private OnlinePayView view;
    /**
     * Refers to the PollController singleton, so every poll this task starts or stops acts on one
     * shared object; handleResultMessage calls PollController.INSTANCE directly and reaches the
     * same instance.
     */
    private PollController mStatus;

    /**
     * Used for the resource strings that are written to the temp table and shown to the user.
     */
    Context mContext;

    public BarcodePayHandler(Context mContext, OnlinePayView main, OnlinePayEntity onlinePayEntity) {
        super(mContext, main, onlinePayEntity);
        this.view = main;
        this.mContext=mContext;
        mStatus = PollController.INSTANCE;
    }

    /**
     * Runs on code 10000 from handleCloseMessage: the map's data entry is taken as the QR code,
     * and total_amount_pay is checked only for presence, because the amount that is polled comes
     * from onlinePayEntity. If that key is missing, the method only calls ToastUtil.println and
     * returns, so no polling starts and the view is not told.
     */
    private void startQrcodePolling(HashMap<String, Object> result) {
        String qr_code = (String) result.get("data");
        String total_amount_pay = (String) result.get("total_amount_pay");
        if (total_amount_pay == null) {
            ToastUtil.println("等待用户扫描二维码的时候，没有传入支付金额");
        } else {
            LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_get_qrcode_success_start_polling);
            PaymentState.INSTANCE.setCallback(statusListener);
            PaymentState.INSTANCE.setOrderNo(onlinePayEntity.getOrderNo());
            PaymentState.INSTANCE.setPayment((int) onlinePayEntity.getPayment());
            PaymentState.INSTANCE.registerListener();
            // The polling params carry the total amount formatted to two decimals.
            // startStatusPolling returns early if the view has stopped paying, yet the QR code is
            // still handed to the view below with code 90000.
            startStatusPolling(PayHelper.INSTANCE.buildBasicOrderParams(onlinePayEntity.getOrderNo(), NumberFormatUtil.formatDecimalString(onlinePayEntity.getTotalAmount(), 2), onlinePayEntity.getUseType(), PayHelper.INSTANCE.toPayCategory((int) onlinePayEntity.getPayment())));
            view.onPayResult(90000, qr_code, null, (int) onlinePayEntity.getPayment());
        }
    }

    @Override
    public void onCancel() {
        // Notifies the view first, then runs QrCodeOrderRunnable on the RxJava io scheduler, so
        // this call returns without waiting for the runnable.
        view.notifyCancel(1);
        QrCodeOrderRunnable qrcode = new QrCodeOrderRunnable(this);
        Schedulers.io().scheduleDirect(qrcode);
    }

    @Override
    public OperationResult createPayView(boolean isWechat) {
        // Fetches the apply result for the shop, choosing wechatApplyResult or alipayApplyResult
        // by isWechat. A non-empty body comes back as a successful OperationResult whose message
        // is that body. An empty body or any exception gives a failed result with an empty
        // message, so callers never see an exception. The call is synchronous, so onPaySuccess
        // waits on it before posting a 90002 or 90003 message.
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            NetworkClient client = new NetworkClient();
            String result = HttpRequestHelper.INSTANCE.postEncryptedText(client.buildParams(map), isWechat ? ServerUrls.INSTANCE.wechatApplyResult()
                    : ServerUrls.INSTANCE.alipayApplyResult(),1);
            if (!StringUtils.isNull(result)) {
                return new OperationResult(true, 0, result);
            } else {
                return new OperationResult(false, 0, "");
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            return new OperationResult(false, 0, "");
        }
    }

    @Override
    public void onPaySuccess(String content, String orderNo, long payment) {
        // Every reply is logged before the order check, so ignored replies still leave a trace.
        TrackLogger.INSTANCE.logSilent("onBarcodePayComplete",content+" "+orderNo+" "+payment+" "+(onlinePayEntity==null?" null ":onlinePayEntity.getOrderNo()));
        LogUtils.appendLog(R.string.pay_log_tag_network_request, R.string.pay_log_msg_received_pay_request_response);
        // A reply for another order is dropped. A null orderNo or a null entity skips the check,
        // so such replies are processed.
        if (onlinePayEntity != null && orderNo != null && !orderNo.equals(onlinePayEntity.getOrderNo())) {
            LogUtils.appendLog(R.string.pay_log_tag_network_request, R.string.pay_log_msg_pay_request_order_mismatch_ignore);

            return;
        }
        Message message = messageHandler.obtainMessage();
        // The payment type travels in arg1, narrowed from long to int, and each handler reads it
        // back as the payment it passes to onPayResult; for example, payment 9 gives arg1 9.
        message.arg1 = (int) payment;
        // Bare strings are matched before any JSON parsing: empty or "-1" become 4, "100000"
        // becomes 7, which handleResultMessage treats as a timeout and switches to polling, and
        // "-17" becomes -6. These messages carry no obj.
        if ("".equals(content)) {//服务器无内容返回
            message.what = 4;
            messageHandler.sendMessage(message);
        } else if ("-1".equals(content)) {
            message.what = 4;
            messageHandler.sendMessage(message);
        } else if ("100000".equals(content)){
            message.what = 7;
            messageHandler.sendMessage(message);
        } else if ("-17".equals(content)) {
            message.what = -6;
            messageHandler.sendMessage(message);
        } else {
            // Anything else is parsed as JSON. Without a result key the code is 4 and obj stays
            // null; otherwise the map becomes obj, with out_trade_no set to the callback's
            // orderNo.
            HashMap<String, Object> map = JsonUtils.toMap(content);
            if (map.containsKey("result")) {
                if (map.get("result").toString().equals("true")) {
                    message.what = 10000;
                } else {
                	// A false result is refined by msg_no. For -6 and -19 the method also fetches
                	// the apply result through createPayView (true and false respectively) and
                	// stores it under VERIFY_NOT_PASSED, giving 90002 and 90003. A -17 gives -6,
                	// and anything else gives 40004.
                	if(map.get("msg_no").toString().equals("-6")) {
                        map.put("VERIFY_NOT_PASSED", createPayView(true));
                		message.what = 90002;
                	}else if(map.get("msg_no").toString().equals("-19")) {
                        map.put("VERIFY_NOT_PASSED", createPayView(false));
                		message.what = 90003;
                	}else if(map.get("msg_no").toString().equals("-17")) {
                		message.what = -6;
                	}else {
                		message.what = 40004;
                	}
                }
                // Example: {"result":true,"data":"1"} for order A yields what 10000 with
                // out_trade_no A, which handleResultMessage reports as a success only if A equals
                // the entity's order number.
                map.put("out_trade_no", orderNo);
                message.obj = map;
            } else {
                message.what = 4;
            }
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onPayFailure(String content, String orderNo, long payment) {
        // Uses the same order filter as onPaySuccess, but here "-1" keeps its own code -1 instead
        // of becoming 4, and the codes match handleTimeoutMessage's cases.
        TrackLogger.INSTANCE.logSilent("onBarcodeQueryComplete",content + " " + orderNo + " " + payment + " " +(onlinePayEntity==null?" null ":onlinePayEntity.getOrderNo()));
        LogUtils.appendLog(R.string.pay_log_tag_polling, R.string.pay_log_msg_received_pay_status_response);
        if (onlinePayEntity != null && orderNo != null && !orderNo.equals(onlinePayEntity.getOrderNo())) {
            LogUtils.appendLog(R.string.pay_log_tag_polling, R.string.pay_log_msg_pay_status_order_mismatch_ignore);
            return;
        }
        Message message = resultHandler.obtainMessage();
        message.arg1 = (int) payment;
        if ("".equals(content)) {//服务器无内容或解析有问题
            message.what = 4;
        } else if ("-1".equals(content)) {
            message.what = -1;
        } else {
            // "100000" is tested only after JsonUtils.toMap finds no result key, so it yields 7
            // only when parsing that text gives a map without result; any other reply without
            // result gives 4.
            HashMap<String, Object> map = JsonUtils.toMap(content);
            if (map.containsKey("result")) {
                if (map.get("result").toString().equals("true")) {
                    message.what = 10000;
                } else {
                    message.what = 40004;
                }
                map.put("out_trade_no", orderNo);
                message.obj = map;
            } else if ("100000".equals(content)){
                message.what = 7;
            } else {
                message.what = 4;
            }
        }
        resultHandler.sendMessage(message);
    }

    @Override
    public void onStatusUpdate(String content, String orderNo, long payment) {
        TrackLogger.INSTANCE.logSilent("onQrcodePayQueryComplete",content + " " + orderNo + " " + payment + " " +(onlinePayEntity==null?" null ":onlinePayEntity.getOrderNo()));
        LogUtils.appendLog(R.string.pay_log_tag_polling, R.string.pay_log_msg_received_qrcode_status_response);
        // Uses the same order filter. The codes match handleRefreshMessage's cases, and because
        // there is no "100000" branch here, any reply lacking a result key becomes 4.
        if (onlinePayEntity != null && orderNo != null && !orderNo.equals(onlinePayEntity.getOrderNo())) {
            LogUtils.appendLog(R.string.pay_log_tag_polling, R.string.pay_log_msg_qrcode_status_order_mismatch_ignore);
            return;
        }
        Message message = refreshHandler.obtainMessage();
        message.arg1 = (int) payment;
        if ("".equals(content)) {//服务器无内容或解析有问题
            message.what = 4;
        } else if ("-1".equals(content)) {
            message.what = -1;
        } else {
            HashMap<String, Object> map = JsonUtils.toMap(content);
            if (map.containsKey("result")) {
                if (map.get("result").toString().equals("true")) {
                    message.what = 10000;
                } else {
                    message.what = 40004;
                }
                map.put("out_trade_no", orderNo);
                message.obj = map;
            } else {
                message.what = 4;
            }
        }
        refreshHandler.sendMessage(message);
    }

    /**
     * 处理刷卡支付请求的结果
     */
    @Override
    public void handleResultMessage(Message message) {
        // The view checks run before the switch, so once the view has a handled result or a
        // response, a late pay-request reply changes nothing except hiding the dialog in the
        // second case.
        TrackLogger.INSTANCE.logSilent("startBarcodeQueryOrder", "" + message.arg1);
        int payment = message.arg1;
        //轮询结果已被处理
        if (view.isResultHandled()) return;
        //有应答结果
        if (view.hasResponse()) {
            //关闭对话框
            view.setDialogVisible(false);
            return;
        }

        // The cases mirror the codes onPaySuccess produces; any other code is ignored.
        switch (message.what) {
            case -6:
                // obj is null when -6 came from the bare "-17" reply, but the map is never read.
                // This case writes nothing to the temp table and stops the shared poll timer.
                HashMap<String, Object> unKnowMap = (HashMap<String, Object>) message.obj;
                view.setBusy(false);
                view.onPayResult(-6, null, null, payment);
                PollController.INSTANCE.disposeTimer();
                break;
            case 40004:
                //支付失败
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_parse_failed);
                insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                // A 40004 message carries a map that onPaySuccess builds from the server JSON; its
                // "message" key may be missing.
                Object messageObj = ((HashMap<String, Object>) message.obj).get("message");
                String message_content = messageObj == null ? "" : messageObj.toString();
                view.setBusy(false);
                view.onPayResult(40004,
                        StringUtils.isNull(message_content) ? mContext.getString(R.string.pay_status_fail) : message_content, null, payment);
                break;
            case 90002:
                insertOrUpdateTempTable(-1, mContext.getString(R.string.account_verify_failed));
                HashMap<String, Object> alipayVerifyNotPassedMap = (HashMap<String, Object>) message.obj;
                view.setBusy(false);
                // The support address is filled only when createPayView succeeded. Its message,
                // the raw server body, goes to the view as the third argument, beside the reply's
                // own message text.
                String alipaySupportAddr = null;
                if (alipayVerifyNotPassedMap.containsKey("VERIFY_NOT_PASSED") &&
                        (alipayVerifyNotPassedMap.get("VERIFY_NOT_PASSED") instanceof OperationResult)) {
                    OperationResult result = (OperationResult) alipayVerifyNotPassedMap.get("VERIFY_NOT_PASSED");
                    if (result != null && result.isSuccess) {
                        alipaySupportAddr = result.message;
                    }
                }
                view.onPayResult(90002,
                        alipayVerifyNotPassedMap != null && alipayVerifyNotPassedMap.containsKey("message") ? alipayVerifyNotPassedMap.get("message").toString() : null, alipaySupportAddr, payment);
                break;
            case 90003:
                insertOrUpdateTempTable(-1, mContext.getString(R.string.account_verify_failed));
                HashMap<String, Object> wechSocialVerifyNotPassedMap = (HashMap<String, Object>) message.obj;
                // Same as 90002, except that setBusy(false) comes after the address lookup.
                String wechatSupportAddr = null;
                if (wechSocialVerifyNotPassedMap.containsKey("VERIFY_NOT_PASSED") &&
                        (wechSocialVerifyNotPassedMap.get("VERIFY_NOT_PASSED") instanceof OperationResult)) {
                    OperationResult result = (OperationResult) wechSocialVerifyNotPassedMap.get("VERIFY_NOT_PASSED");
                    if (result != null && result.isSuccess) {
                        wechatSupportAddr = result.message;
                    }
                }
                view.setBusy(false);
                view.onPayResult(90003,
                        wechSocialVerifyNotPassedMap != null && wechSocialVerifyNotPassedMap.containsKey("message") ? wechSocialVerifyNotPassedMap.get("message").toString() : null, wechatSupportAddr, payment);
                break;
            case 4:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_server_error);
                insertOrUpdateTempTable(-4, mContext.getString(R.string.pay_status_lqk_server_error));
                view.onPayResult(4, null, null, payment);
                view.setBusy(false);
                break;
            case -1:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_network_error);
                insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_timeout));
                view.onPayResult(-1, null, null, payment);
                view.setBusy(false);
                break;
            case 7:
                //请求超时，改为轮询支付状态
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_timeout_switch_to_polling);
                insertOrUpdateTempTable(-4, mContext.getString(R.string.pay_status_paying));
                // The pay request itself timed out, so the order is marked paying and status
                // polling starts through onStatusChange with statusCallback. The view is told code
                // 4, not 7, while polling continues.
                onStatusChange(onlinePayEntity.getOrderNo(), mStatus);
                view.onPayResult(4, null, null, payment);
                view.setBusy(false);
                break;
            case 10000:
                HashMap<String, Object> map = (HashMap<String, Object>) message.obj;
                // With no data key nothing happens, not even setBusy. data "0" marks the order
                // paying and starts status polling while leaving busy set.
                if (map.containsKey("data")) {
                    String result = String.valueOf(map.get("data"));
                    if ("0".equals(result)) {
                        //扫码枪-已发起支付请求
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_server_accepted_pay_request_start_polling);
                        insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_paying));
                        onStatusChange(onlinePayEntity.getOrderNo(), mStatus);
                    } else if ("-1".equals(result)) {//失败
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_failed);
                        insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                        Object failObj = map.get("message");
                        String failMsg = failObj == null ? "" : failObj.toString();
                        view.setBusy(false);
                        view.onPayResult(40004,
                                StringUtils.isNull(failMsg) ? mContext.getString(R.string.pay_status_fail) : failMsg, null, payment);
                    } else if ("1".equals(result)) {//成功
                        // A missing or different out_trade_no leaves the view untouched. A null
                        // callback orderNo is stored as null, and String.valueOf turns it into
                        // "null", which matches only an entity order number that is also "null".
                        if (map.containsKey("out_trade_no")) {
                            String outTradeNo = String.valueOf(map.get("out_trade_no"));
                            if (onlinePayEntity.getOrderNo().equals(outTradeNo)) {
                                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_success);
                                view.setBusy(false);
                                view.onPayResult(10000, null, outTradeNo, payment);
                                // Success also stops the shared poll timer, which may still be
                                // running from an earlier data "0" reply.
                                PollController.INSTANCE.disposeTimer();
                            }
                        }
                    } else {
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_unknown_data);
                        insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                        view.setBusy(false);
                        view.onPayResult(40004,
                                mContext.getString(R.string.pay_status_fail), null, payment);
                    }
                }
                break;
        }
    }

    /**
     * 处理刷卡支付状态查询的结果
     */
    @Override
    public void handleTimeoutMessage(Message message) {
        // The codes match onPayFailure's. Unlike handleResultMessage there is no early return:
        // every terminal case still records the status, clears busy and calls stop(), and only the
        // onPayResult call is skipped when the view already handled a result.
        int payment = message.arg1;
        TrackLogger.INSTANCE.logSilent("handleBarcodeQuery",message.arg1+" "+message.what+" "+message.obj);
        switch (message.what) {
            // 7 records a timeout with status -4, unlike 7 in handleResultMessage, which records
            // paying and keeps polling.
            case 7:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_request_timeout_switch_to_polling);
                insertOrUpdateTempTable(-4, mContext.getString(R.string.pay_status_timeout));
                if (!view.isResultHandled()) {
                    view.onPayResult(7, null, null, payment);
                }
                view.setBusy(false);
                stop();
                break;
            case 4:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_query_server_error);
                insertOrUpdateTempTable(-4, mContext.getString(R.string.pay_status_lqk_server_error));
                if (!view.isResultHandled()) {
                    view.onPayResult(4, null, null, payment);
                }
                view.setBusy(false);
                stop();
                break;
            case -1:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_pay_query_network_error);
                insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_timeout));
                if (!view.isResultHandled()) {
                    view.onPayResult(-1, null, null, payment);
                }
                view.setBusy(false);
                stop();
                break;
            case 10000:
                HashMap<String, Object> map = (HashMap<String, Object>) message.obj;
                if (map.containsKey("data")) {
                    String result = String.valueOf(map.get("data"));
                    // data "0" only records paying and leaves polling running for the next reply.
                    if ("0".equals(result)) {
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_server_accepted_qrcode_query_request);
                        insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_paying));
                    } else if ("-1".equals(result)) {//失败
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_query_failed);
                        insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                        view.setBusy(false);
                        if (!view.isResultHandled())
                            view.onPayResult(40004,
                                    null, null, payment);
                        stop();
                    } else if ("1".equals(result)) {//成功
                        if (map.containsKey("out_trade_no")) {
                            String outTradeNo = String.valueOf(map.get("out_trade_no"));
                            // A matching success reports to the view without the isResultHandled
                            // check that the failure branches use; a missing or mismatched
                            // out_trade_no does nothing, and polling keeps going.
                            if (onlinePayEntity.getOrderNo().equals(outTradeNo)) {
                                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_query_success);
                                view.onPayResult(10000, null, outTradeNo, payment);
                                view.setBusy(false);
                                stop();
                            }
                        }
                    } else {
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_query_unknown_data);
                        insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                        view.setBusy(false);
                        if (!view.isResultHandled())
                            view.onPayResult(40004,
                                    null, null, payment);
                        stop();
                    }
                }
                break;
            case 40004:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_query_parse_failed);
                insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                view.setBusy(false);
                if (!view.isResultHandled())
                    view.onPayResult(40004,
                            null, null, payment);
                stop();
                break;
        }
    }

    @Override
    public void handleCloseMessage(Message message) {
        // Clears isProcessing before the switch, so every code, including ones not listed,
        // releases it.
        int payment = message.arg1;
        isProcessing.set(false);
        switch (message.what) {
            case 10000:
                // 10000 hands the map to startQrcodePolling, which checks neither result nor the
                // data value beyond using it as the QR code.
                startQrcodePolling((HashMap<String, Object>) message.obj);
                break;
            case 40004:
                HashMap<String, Object> _map = (HashMap<String, Object>) message.obj;
                // Shows the server message both as a toast and as the 90001 text. It falls back to
                // failed_to_get_qr_code when the key is absent or StringUtils.isNull rejects the
                // text; String.valueOf turns a null value into "null".
                if (_map.containsKey("message")) {
                    String messageText = String.valueOf(_map.get("message"));
                    if (StringUtils.isNull(messageText)) {
                        ToastUtils.INSTANCE.showStringRes(R.string.failed_to_get_qr_code);
                        view.onPayResult(90001, mContext.getString(R.string.failed_to_get_qr_code), null,payment);
                    } else {
                        ToastUtils.INSTANCE.showMessage(messageText);
                        view.onPayResult(90001, messageText, null,payment);
                    }
                } else {
                    ToastUtils.INSTANCE.showStringRes(R.string.failed_to_get_qr_code);
                    view.onPayResult(90001, mContext.getString(R.string.failed_to_get_qr_code), null,payment);
                }
                break;
            case 4:
                // 4 reports 90001 with no text and no toast, while -1 shows a toast and reports
                // -1.
                view.onPayResult(90001, null, null,payment);
                break;
            case -1:
                ToastUtils.INSTANCE.showStringRes(R.string.pos_can_not_use_normally);
                view.onPayResult(-1, null, null,payment);
                break;
        }
    }

    @Override
    public void handleRefreshMessage(Message message) {
        // The codes match onStatusUpdate's, plus 5. No isResultHandled check applies here, and -1,
        // 4 and 5 only record and toast, leaving polling and the QR dialog in place.
        int payment = message.arg1;

        switch (message.what) {
            case -1:
                //网络错误
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_network_error);
                insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_timeout));
                ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.pos_can_not_use_normally));
                break;

            case 4:
                //服务器异常
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_server_error);
                insertOrUpdateTempTable(-4, mContext.getString(R.string.pay_status_lqk_server_error));
                ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.pos_query_server_is_error));
                break;

            case 5:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_empty_order);
                //空订单
                insertOrUpdateTempTable(-4, mContext.getString(R.string.pay_status_lqk_server_error));
                ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.pos_query_order_is_null));
                break;

            case 40004:
                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_parse_failed);
                insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                // A parse failure is reported to the view but does not stop polling or close the
                // dialog.
                view.onPayResult(40004,
                        null, null, payment);
                break;

            case 10000:
                HashMap<String, Object> map = (HashMap<String, Object>) message.obj;
                if (map.containsKey("data")) {
                    String result = String.valueOf(map.get("data"));
                    // Only the "-1", unknown and matching "1" branches stop polling and close the
                    // QR dialog; data "0" just records paying.
                    if ("0".equals(result)) {
                        //已发起支付请求,等待用户扫码
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_accepted_wait_scan);
                        insertOrUpdateTempTable(0, mContext.getString(R.string.pay_status_paying));
                    } else if ("-1".equals(result)) {//失败
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_failed);
                        insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                        ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.pay_status_fail));
                        stop();
                        view.closeQrcodeDialog();
                    } else if ("1".equals(result)) {//成功
                        if (map.containsKey("out_trade_no")) {
                            String outTradeNo = String.valueOf(map.get("out_trade_no"));
                            // Success stops polling, closes the QR dialog, then confirms the
                            // matched order number with the view; a mismatch does nothing.
                            if (onlinePayEntity.getOrderNo().equals(outTradeNo)) {
                                LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_pay_success);
                                stop();
                                view.closeQrcodeDialog();
                                view.confirm(outTradeNo);
                            }
                        }
                    } else {
                        //未知数据
                        LogUtils.appendLog(R.string.pay_log_tag_result, R.string.pay_log_msg_qrcode_request_unknown_data);
                        insertOrUpdateTempTable(-1, mContext.getString(R.string.pay_status_fail));
                        ToastUtils.INSTANCE.showMessage(mContext.getString(R.string.pay_status_fail));
                        stop();
                        view.closeQrcodeDialog();

                    }
                }
                break;
        }
    }

    /**
     * 开始二维码支付状态轮询
     */
    public void startStatusPolling(HashMap<String, String> map) {
        //已经取消
        if (!view.isPaying()) return;
        LogUtils.appendLog(R.string.pay_log_tag_polling, R.string.pay_log_msg_start_qrcode_status_polling);
        // setParams runs before start, which polls wxserviceQuery with statusListener; the whole
        // call is skipped once the view is no longer paying.
        mStatus.setParams(mContext, map, statusListener, ServerUrls.INSTANCE.wxserviceQuery(), onlinePayEntity.getPayment());
        mStatus.start();
    }

    @Override
    public void onStatusChange(String orderNo, PollController controller) {
        // Logs to AppLogger before the isPaying gate and to TrackLogger only after it, so a
        // skipped start shows up in only one log.
        AppLogger.INSTANCE.info("startBarcodeQueryOrder",orderNo);
        if (!view.isPaying()) return;
        TrackLogger.INSTANCE.logSilent("startBarcodeQueryOrder",orderNo);
        LogUtils.appendLog(R.string.pay_log_tag_polling, R.string.pay_log_msg_start_pay_status_polling);
        // Uses statusCallback and the total amount as the entity returns it, whereas the QR path
        // uses statusListener and a two-decimal amount. Both paths poll the same URL, and every
        // caller here passes mStatus as the controller.
        HashMap<String, String> params = PayHelper.INSTANCE.buildBasicOrderParams(orderNo, onlinePayEntity.getTotalAmount(), onlinePayEntity.getUseType(), PayHelper.INSTANCE.toPayCategory((int) onlinePayEntity.getPayment()));
        controller.setParams(mContext, params, statusCallback, ServerUrls.INSTANCE.wxserviceQuery(), onlinePayEntity.getPayment());
        controller.start();
    }

}
