package com.sankuai.erp.xpush.device;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * 设备号的申请与绑定
 */
public interface DeviceApi {

    /**
     * 申请设备号
     */
    @GET("/api/v3/pushes/devices/id")
    Observable<String> getDeviceId();

    /**
     * 把本设备绑定到推送平台
     */
    @FormUrlEncoded
    @POST("/api/v3/pushes/devices/bind")
    Observable<String> bind(@Field("appSecret") String appSecret, @Field("bind") boolean bind);

    /**
     * 解除本设备与推送平台的绑定
     */
    @FormUrlEncoded
    @POST("/api/v3/pushes/devices/unbind")
    Observable<Boolean> unbind(@Field("appSecret") String appSecret);
}
