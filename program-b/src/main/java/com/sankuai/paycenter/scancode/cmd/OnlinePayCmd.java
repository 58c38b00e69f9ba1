/*
 * Sends one payment request, quick-pay or normal depending on the param, and maps the reply onto
 * the param's status, merchant source and pay type. A paid reply sets SUCCESS, an invalid or
 * failed reply sets BUSINESS_FAILED, and any other pay status is handed to super.execute, which
 * works with the command given to the constructor. Start and result are reported through the
 * manager's callback. An IOException from the call propagates to the caller without a result
 * callback.
 */
package com.sankuai.paycenter.scancode.cmd;

import android.content.Context;

import com.sankuai.erp.sdk.http.ApiStatus;
import com.sankuai.erp.sdk.http.BaseResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.contants.OnlinePayStatusEnum;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.http.ApiClient;
import com.sankuai.paycenter.scancode.interfaces.OnlinePayCallback;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;
import com.sankuai.paycenter.scancode.param.PayBody;
import com.sankuai.paycenter.scancode.param.PayQuickPayBody;
import com.sankuai.paycenter.scancode.param.PayStatus;
import com.sankuai.paycenter.scancode.util.OnlinePayParamConverter;

import java.io.IOException;

public class OnlinePayCmd extends BaseOnlinePayCmd {

    public OnlinePayCmd(BaseOnlinePayCmd baseOnlinePayCmd) {
        super(baseOnlinePayCmd);
    }

    @Override
    public OnlinePaySdkParam execute(OnlinePaySdkParam param, Context context) throws IOException {

        OnlinePayCallback callback = OnlinePaySdkManager.getInstance().getCallback();
        if (null != callback) {
            callback.onPayStart(param);
        }

        // PAYING is set before the request, so the status stays PAYING when the reply is missing
        // or carries no data, because those branches set only the error code and reason.
        param.setStatus(ReturnBackEnum.PAYING.getType());
        Call<BaseResponse<PayStatus>> call = null;
        if (param.isQuickPay()) {
            PayQuickPayBody body = OnlinePayParamConverter.toQuickPayBody(param);
            call = ApiClient.getInstance().getApi(context).quickPayOnline(body);
        } else {
            PayBody body = OnlinePayParamConverter.toPayBody(param);
            call = ApiClient.getInstance().getApi(context).payOnline(body);
        }

        // Becomes true only in the branch that hands off to super.execute.
        boolean polled = false;
        Response<BaseResponse<PayStatus>> response = call.execute();
        if (response != null && response.isSuccessful() && response.body() != null) {
            BaseResponse<PayStatus> baseResponse = response.body();
            if (baseResponse.isSuccess()) {
                PayStatus payStatus = response.body().getData();
                if (payStatus != null) {
                    int status = payStatus.getPayStatus();
                    int merchantSource = payStatus.getMerchantSource();
                    // For quick pay the pay type chosen by the caller is kept; otherwise the
                    // server's pay type replaces it.
                    int PayType = param.isQuickPay() ? param.getPayTypeId() : payStatus.getPayType();
                    if (status == OnlinePayStatusEnum.INVALIDPAY.getPayStatus()
                            || status == OnlinePayStatusEnum.FAILED.getPayStatus()) {
                        param.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                        param.setMerchantSource(merchantSource);
                        param.setPayTypeId(PayType);
                    } else if (status == OnlinePayStatusEnum.PAID.getPayStatus()) {
                        param.setStatus(ReturnBackEnum.SUCCESS.getType());
                        param.setMerchantSource(merchantSource);
                        param.setPayTypeId(PayType);
                    } else {
                        super.execute(param, context);
                        polled = true;
                    }
                } else {
                    param.setErrorCode(ApiStatus.ERROR_API_NULL.getCode());
                    param.setFailReason(ApiStatus.ERROR_API_NULL.getMsg());
                }
            } else {
                param.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                // The degrade handler sees the server code first; any fail reason or error code it
                // sets is then overwritten by the server's message and code.
                OnlinePayParamConverter.handleDegradeErrorCode(param, baseResponse.getCode());
                param.setFailReason(baseResponse.getMsg());
                param.setErrorCode(baseResponse.getCode());
            }
        } else {
            param.setErrorCode(ApiStatus.ERROR_UNKNOW.getCode());
            param.setFailReason(ApiStatus.ERROR_UNKNOW.getMsg());
        }

        if (null != callback && !polled) {
            // Runs with count 0 on every path that returns normally, except after polling has
            // already reported its own result.
            callback.onPayResult(0, param);
        }
        return param;
    }
}
