// Stand-in for the pay SDK's API: trade numbers, scan-code payments, their state, cancels and the
// merchant's account, relative to the pay host given at init.
package com.sankuai.paycenter.scancode.http;

import com.sankuai.erp.sdk.http.BaseResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.paycenter.scancode.param.MerchantInfoBean;
import com.sankuai.paycenter.scancode.param.PayBody;
import com.sankuai.paycenter.scancode.param.PayQuickPayBody;
import com.sankuai.paycenter.scancode.param.PayStatus;
import com.sankuai.paycenter.scancode.param.RefundBody;
import com.sankuai.paycenter.scancode.param.RefundStatus;

public interface PayApi {
    @GET("api/v1/scancode/tradeno")
    Call<BaseResponse<Long>> getTradeNo();

    @POST("api/v1/scancode/pay")
    Call<BaseResponse<PayStatus>> payOnline(@Body PayBody body);

    @POST("api/v1/scancode/quickpay")
    Call<BaseResponse<PayStatus>> quickPayOnline(@Body PayQuickPayBody body);

    @GET("api/v1/scancode/paystatus")
    Call<BaseResponse<PayStatus>> getPayStatus(@Query("tradeNo") long tradeNo);

    @POST("api/v1/scancode/cancel")
    Call<BaseResponse<RefundStatus>> cancelPay(@Body RefundBody body);

    @GET("api/v1/scancode/merchant")
    Call<BaseResponse<MerchantInfoBean>> getMerchantInfo();
}
