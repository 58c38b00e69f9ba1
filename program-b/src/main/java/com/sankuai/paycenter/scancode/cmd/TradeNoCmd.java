/*
 * Requests a new trade number from the server and returns it in a newly created OnlinePaySdkParam.
 * The param passed in is used only for the start callback, and since the manager passes null,
 * onGetTradeNoStart receives null. Success requires a non-zero number, and each failure path sets
 * BUSINESS_FAILED with an error code and reason. The result callback gets the same object that is
 * returned. An IOException from the call skips the result callback and propagates.
 */
package com.sankuai.paycenter.scancode.cmd;

import android.content.Context;

import com.sankuai.erp.sdk.http.ApiStatus;
import com.sankuai.erp.sdk.http.BaseResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.contants.ReturnBackEnum;
import com.sankuai.paycenter.scancode.http.ApiClient;
import com.sankuai.paycenter.scancode.interfaces.OnlinePayCallback;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

import java.io.IOException;

public class TradeNoCmd extends BaseOnlinePayCmd {

    public TradeNoCmd(TradeNoCmd nextCmd) {
        super(nextCmd);
    }

    @Override
    public OnlinePaySdkParam execute(OnlinePaySdkParam param, Context context) throws IOException {

        OnlinePayCallback callback = OnlinePaySdkManager.getInstance().getCallback();
        if (null != callback) {
            callback.onGetTradeNoStart(param);
        }

        OnlinePaySdkParam sdkParam = new OnlinePaySdkParam();

        Call<BaseResponse<Long>> call = ApiClient.getInstance().getApi(context).getTradeNo();
        Response<BaseResponse<Long>> response = call.execute();
        if (response != null && response.isSuccessful() && response.body() != null) {
            BaseResponse<Long> baseResponse = response.body();
            if (baseResponse.isSuccess()) {
                Long data = baseResponse.getData();
                // A null data value is read as 0, so a missing number and a literal 0 both fail
                // with ERROR_API_NULL.
                long tradeNo = null == data ? 0 : data;
                if (0!=tradeNo) {
                    sdkParam.setStatus(ReturnBackEnum.SUCCESS.getType());
                    sdkParam.setTradeNo(tradeNo);
                } else {
                    sdkParam.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                    sdkParam.setErrorCode(ApiStatus.ERROR_API_NULL.getCode());
                    sdkParam.setFailReason(ApiStatus.ERROR_API_NULL.getMsg());
                }
            } else {
                sdkParam.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
                sdkParam.setFailReason(baseResponse.getMsg());
                sdkParam.setErrorCode(baseResponse.getCode());
            }
        } else {
            // A null response, a non-2xx HTTP status and an empty body all take this branch.
            sdkParam.setStatus(ReturnBackEnum.BUSINESS_FAILED.getType());
            sdkParam.setErrorCode(ApiStatus.ERROR_UNKNOW.getCode());
            sdkParam.setFailReason(ApiStatus.ERROR_UNKNOW.getMsg());
        }

        if (null != callback) {
            callback.onGetTradeNoResult(sdkParam);
        }

        return sdkParam;
    }
}
