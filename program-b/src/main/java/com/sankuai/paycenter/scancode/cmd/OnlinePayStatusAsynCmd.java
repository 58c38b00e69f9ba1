/*
 * Polls a trade's pay status on a scheduled pool thread while the calling thread blocks until
 * polling ends, and also sends cancel requests. execute clears the cancel flag, schedules a task
 * every POLL_INTERVAL_SECONDS starting at zero delay, and waits on lock. Each tick calls
 * queryPayStatus until MAX_POLL_COUNT queries have run or a cancel is seen, after which finish is
 * posted to the main thread. finish reports the result with the poll count, marks the wait
 * finished, wakes the caller, cancels the schedule and resets the count.
 */
package com.sankuai.paycenter.scancode.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.erp.sdk.http.ApiStatus;
import com.sankuai.erp.sdk.http.BaseResponse;
import com.sankuai.erp.sdk.logger.Logger;
import com.sankuai.erp.sdk.smartthreadpoll.SmartThreadPool;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.contants.OnlinePayStatusEnum;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.http.ApiClient;
import com.sankuai.paycenter.scancode.interfaces.OnlinePayCallback;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;
import com.sankuai.paycenter.scancode.param.PayStatus;
import com.sankuai.paycenter.scancode.param.RefundBody;
import com.sankuai.paycenter.scancode.param.RefundStatus;
import com.sankuai.paycenter.scancode.util.OnlinePayParamConverter;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OnlinePayStatusAsynCmd extends BaseOnlinePayCmd {

    private Context context;

    private ScheduledFuture pollFuture;

    /**
     * Thirty ticks query the server, and the thirty-first finds pollCount at 30 and finishes, so
     * with a 2-second period the wait is about 60 seconds.
     */
    private  static  int MAX_POLL_COUNT = 30;

    private static int POLL_INTERVAL_SECONDS = 2;

    /**
     * Counts the queries made in the current poll; finish resets it to 0 after reporting it.
     */
    private int pollCount =0;

    /**
     * Zero-length array used only as the monitor for execute's wait and finish's notify.
     */
    private final byte[] lock = new byte[0];

    private final int idleFlag = 0;

    private final int activeFlag = 1;

    private int waitState = 1;  // 1 means active (default, waiting for the result). 100 means finished.

    private OnlinePaySdkParam payParam;

    /**
     * Static, so one cancel call affects the scheduled task of every instance; execute sets it
     * back to 0 whenever a new poll starts.
     */
    private static int cancelling = 0;

    public OnlinePayStatusAsynCmd(BaseOnlinePayCmd baseOnlinePayCmd) {
        super(baseOnlinePayCmd);
    }

    @Override
    public OnlinePaySdkParam execute(OnlinePaySdkParam param, Context context) throws IOException {
        this.context = context;
        payParam = param;

        // Clearing the flag here means a cancel issued before this point does not stop the new
        // poll.
        cancelling =0;
        payParam.setStatus(ReturnBackEnum.PAYING.getType());
        waitState = activeFlag;
        startPolling();

        synchronized (lock) {
            // If finish already ran before the caller enters this block, waitState is no longer
            // active and the wait is skipped.
            if (waitState == activeFlag) {
                try {
                    // finish's notify wakes this wait; an interrupt is only logged, and payParam
                    // is returned as it stands, with its status possibly still PAYING.
                    lock.wait();
                } catch (InterruptedException e) {
                    Logger.log("OnlinePayStatusAsynCmd", e.getMessage());
                }
            }
        }
        return payParam;
    }

    private void startPolling() {
        pollFuture = SmartThreadPool.schedule(new Runnable() {
            @Override
            public void run() {
                // Reaching the poll limit or seeing the cancel flag ends polling, and finish is
                // posted to the main looper instead of running on the pool thread.
                if (cancelling == 0 && pollCount < MAX_POLL_COUNT) {
                    pollCount++;
                    try {
                        queryPayStatus();
                    } catch (IOException e) {
                        // The exception does not reach execute's caller, so the manager's
                        // handleError never runs for it and the status stays as last set.
                        OnlinePayParamConverter.setFailReasonFromException(payParam, e);
                        finish();
                    }
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        }, 0L, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    private void queryPayStatus() throws IOException {
        Call<BaseResponse<PayStatus>> call = ApiClient.getInstance().getApi(context).getPayStatus(payParam.getTradeNo());
        Response<BaseResponse<PayStatus>> response = call.execute();

        if (response != null && response.isSuccessful() && response.body() != null) {
            BaseResponse<PayStatus> baseResponse = response.body();
            if (baseResponse.isSuccess()) {
                PayStatus payStatus = response.body().getData();
                if (payStatus != null) {
                    int status = payStatus.getPayStatus();
                    int merchantSource = payStatus.getMerchantSource();
                    int payType =payParam.isQuickPay()?payParam.getPayTypeId():payStatus.getPayType();
                    // Unlike the first pay reply in OnlinePayCmd, a canceled status also counts as
                    // a final failure here.
                    if (status == OnlinePayStatusEnum.CANCELED.getPayStatus()
                            || status == OnlinePayStatusEnum.INVALIDPAY.getPayStatus()
                            || status == OnlinePayStatusEnum.FAILED.getPayStatus()) {
                        payParam.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                        payParam.setMerchantSource(merchantSource);
                        payParam.setPayTypeId(payType);
                        finish();
                    } else if (status == OnlinePayStatusEnum.PAID.getPayStatus()) {
                        payParam.setStatus(ReturnBackEnum.SUCCESS.getType());
                        payParam.setMerchantSource(merchantSource);
                        payParam.setPayTypeId(payType);
                        finish();
                    } else {  // 状态未定
                        // finish is not called on this branch, so the next tick queries again.
                        payParam.setStatus(ReturnBackEnum.PAYING.getType());
                        payParam.setMerchantSource(merchantSource);
                        payParam.setPayTypeId(payType);
                    }
                } else {
                    payParam.setErrorCode(ApiStatus.ERROR_API_NULL.getCode());
                    payParam.setFailReason(ApiStatus.ERROR_API_NULL.getMsg());
                    finish();
                }
            } else {
                // Polling ends here; this branch sets no BUSINESS_FAILED status itself, so the
                // status stays PAYING unless the degrade handler changes it.
                OnlinePayParamConverter.handleDegradeErrorCode(payParam, baseResponse.getCode());
                payParam.setFailReason(baseResponse.getMsg());
                payParam.setErrorCode(baseResponse.getCode());
                finish();
            }
        } else {
            payParam.setErrorCode(ApiStatus.ERROR_UNKNOW.getCode());
            payParam.setFailReason(ApiStatus.ERROR_UNKNOW.getMsg());
            finish();
        }
    }

    /**
     * Runs synchronously on the caller's thread; its only link to an active poll is the static
     * cancelling flag.
     */
    public void cancel(OnlinePaySdkParam param, Context context) throws IOException {

        OnlinePayCallback callback = OnlinePaySdkManager.getInstance().getCallback();
        if (null != callback) {
            callback.onCancelPayStart(param);
        }

        cancelling = 1;
        RefundBody body = OnlinePayParamConverter.toRefundBody(param);
        Call<BaseResponse<RefundStatus>> call = ApiClient.getInstance().getApi(context).cancelPay(body);

        Response<BaseResponse<RefundStatus>> response = call.execute();
        if (response != null && response.isSuccessful() && response.body() != null) {
            BaseResponse<RefundStatus> baseResponse = response.body();
            if (baseResponse.isSuccess()) {
                RefundStatus status = response.body().getData();
                // Only a reply whose state equals the CANCELED pay status counts as a successful
                // cancel; null data or any other state is a business failure.
                if (status != null && status.getState() == OnlinePayStatusEnum.CANCELED.getPayStatus()) {
                    param.setStatus(ReturnBackEnum.SUCCESS.getType());
                } else {// 退款失败
                    param.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                }
            } else {
                param.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                param.setFailReason(baseResponse.getMsg());
                param.setErrorCode(baseResponse.getCode());
            }
        } else {
            param.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
            param.setErrorCode(ApiStatus.ERROR_UNKNOW.getCode());
            param.setFailReason(ApiStatus.ERROR_UNKNOW.getMsg());
        }

        if (null != callback) {
            callback.onCancelPayResult(param);
        }
    }

    /**
     * Called on the pool thread after a final reply or an error, and on the main thread when the
     * poll limit or a cancel ends polling.
     */
    private void finish() {
        OnlinePayCallback callback = OnlinePaySdkManager.getInstance().getCallback();

        if (null != callback) {
            // The count passed is the number of queries made; for example, it is 3 if the third
            // query returned PAID.
            callback.onPayResult(pollCount, payParam);
        }

        // Set before notify, so a caller that reaches execute's synchronized block afterwards
        // skips the wait instead of blocking.
        waitState = 100;
        synchronized (lock) {
            lock.notify();
        }

        pollFuture.cancel(true);
        // Reset after the callback, so the value reported always belongs to the poll that just
        // ended.
        pollCount = 0;
    }
}
