/*
 * Serves as the single entry point for scan-code online payment. Callers get the lazily created
 * singleton and call init with a context, a config and a callback, then request a trade number,
 * pay, query status or cancel. Each operation builds a command object, runs it synchronously with
 * the stored context and returns the OnlinePaySdkParam it filled in. When a command throws
 * IOException, the failure reason is copied from the exception and handleError sets the status
 * before the result is logged. The commands read the callback stored by init back through
 * getCallback.
 */
package com.sankuai.paycenter.scancode;

import android.content.Context;

import com.sankuai.erp.sdk.http.BaseResponse;
import com.sankuai.erp.sdk.logger.Logger;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.paycenter.scancode.cmd.BaseOnlinePayCmd;
import com.sankuai.paycenter.scancode.cmd.OnlinePayCmd;
import com.sankuai.paycenter.scancode.cmd.OnlinePayStatusAsynCmd;
import com.sankuai.paycenter.scancode.cmd.TradeNoCmd;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.http.ApiClient;
import com.sankuai.paycenter.scancode.http.HttpInitializer;
import com.sankuai.paycenter.scancode.interfaces.OnlinePayCallback;
import com.sankuai.paycenter.scancode.param.BaseConfigBean;
import com.sankuai.paycenter.scancode.param.MerchantInfoBean;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;
import com.sankuai.paycenter.scancode.util.OnlinePayParamConverter;

import java.io.IOException;
import java.text.MessageFormat;

public class OnlinePaySdkManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile OnlinePaySdkManager instance;

    private Context context;

    private OnlinePayCallback callback;

    private OnlinePaySdkManager() {
    }

    public static OnlinePaySdkManager getInstance() {
        if (null == instance) {
            synchronized (OnlinePaySdkManager.class) {
                if (null == instance) {
                    instance = new OnlinePaySdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other operation, because every command reaches the API through this
     * context; a second call replaces the stored context and callback.
     */
    public void init(Context context, BaseConfigBean configBean, OnlinePayCallback callback) {
        this.context = context;
        this.callback = callback;
        HttpInitializer.init(context, configBean);
    }

    public OnlinePaySdkParam getTradeNo() {
        // The command ignores its input and creates its own result object, so this fresh param
        // only matters on the exception path, where it carries the failure.
        BaseOnlinePayCmd cmd = new TradeNoCmd(null);
        OnlinePaySdkParam param = new OnlinePaySdkParam();
        try {
            param = cmd.execute(null, context);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("getTradeNo: {0}", param.toString()));
        } catch (IOException e) {
            OnlinePayParamConverter.setFailReasonFromException(param, e);
            handleError(param);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("getTradeNo: {0}", param.toString()));
        }
        return param;
    }

    public OnlinePaySdkParam onlinePay(OnlinePaySdkParam param) {
        // A pay reply that is neither paid, invalid nor failed makes OnlinePayCmd call
        // super.execute, and the poller passed here is the next command in that chain.
        BaseOnlinePayCmd cmd = new OnlinePayCmd(new OnlinePayStatusAsynCmd(null));
        try {
            // The return value is ignored because the command changes param in place and returns
            // the same object.
            cmd.execute(param, context);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("onlinePay: {0}", param.toString()));
        } catch (IOException e) {
            OnlinePayParamConverter.setFailReasonFromException(param, e);
            handleError(param);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("onlinePay: {0}", param.toString()));
        }
        return param;
    }

    public OnlinePaySdkParam getPayStatus(OnlinePaySdkParam param) {
        BaseOnlinePayCmd cmd = new OnlinePayStatusAsynCmd(null);
        try {
            cmd.execute(param, context);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("getPayStatus: {0}", param.toString()));
        } catch (IOException e) {
            OnlinePayParamConverter.setFailReasonFromException(param, e);
            handleError(param);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("getPayStatus: {0}", param.toString()));
        }
        return param;
    }

    public OnlinePaySdkParam cancelPay(OnlinePaySdkParam param) {
        // The cancel runs on a new poller instance, but it sets a static flag that every poller's
        // scheduled task checks, so a poll running in another call ends at its next tick.
        OnlinePayStatusAsynCmd payStatusAsynCmd = new OnlinePayStatusAsynCmd(null);
        try {
            payStatusAsynCmd.cancel(param, context);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("cancelPay: {0}", param.toString()));
        } catch (IOException e) {
            OnlinePayParamConverter.setFailReasonFromException(param, e);
            handleError(param);
            Logger.log("OnlinePaySdkManager", MessageFormat.format("cancelPay: {0}", param.toString()));

        }
        return param;
    }

    /**
     * 获取商户信息，失败时返回null 需要判断null
     */
    public MerchantInfoBean getMerchantInfo2() {
        // No command or callback is used here; an HTTP failure, a null response, a null body or an
        // unsuccessful business result each leaves data null.
        MerchantInfoBean data = null;
        try {
            Call<BaseResponse<MerchantInfoBean>> call = ApiClient.getInstance().getApi(context).getMerchantInfo();
            Response<BaseResponse<MerchantInfoBean>> response = call.execute();
            if (response != null && response.isSuccessful()) {
                BaseResponse<MerchantInfoBean> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isSuccess()) {
                    data = baseResponse.getData();
                }
            }
        } catch (IOException e) {
            Logger.log("OnlinePaySdkManager", "getMerchantInfo Exception : " + e.getMessage());
        }
        return data;
    }

    public OnlinePayCallback getCallback() {
        return callback;
    }

    /**
     * Runs after setFailReasonFromException has filled in the error code: for example, 1004 gives
     * NETWORK_FAILED, while 500 gives BUSINESS_FAILED.
     */
    private void handleError(OnlinePaySdkParam payParam) {
        int errCode = payParam.getErrorCode();
        if (errCode == 1002
                || errCode == 1004) {
            payParam.setStatus(ReturnBackEnum.NETWORK_FAILED.getType());
        } else {
            payParam.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
        }
    }
}
